/*
 * Ends album picking by returning the activity's selectedPaths under the datalist extra with
 * RESULT_OK, then closes through finishAct_UpToBottom.
 */
package com.cylalix.zhongshang.find.album;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 相册的"确定"：把选好的图片路径（datalist）交回去。
 */
public class ConfirmClickListener implements View.OnClickListener {

	private final AlbumActivity activity;

	public ConfirmClickListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// setResult must come before finishing, or the caller receives no data.
		activity.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("datalist", activity.selectedPaths));
		activity.finishAct_UpToBottom();
	}
}
