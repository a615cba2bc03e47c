/*
 * Ends picking inside one album by returning selectedImages under the datalist extra with
 * RESULT_OK, then closes through finishAct_UpToBottom.
 */
package com.cylalix.zhongshang.find.album;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 相册图片的"确定"：把选中的图片路径（datalist）交回相册列表。
 */
public class ImageConfirmClickListener implements View.OnClickListener {

	private final ImageActivity activity;

	public ImageConfirmClickListener(ImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// setResult must come before finishing, or the album list receives no data.
		activity.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("datalist", activity.selectedImages));
		activity.finishAct_UpToBottom();
	}
}
