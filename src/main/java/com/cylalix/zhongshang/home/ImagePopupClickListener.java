/*
 * Delete action of an image popup. It closes the popup, removes the entry at the captured position
 * from the activity's imagePaths, and tells the grid adapter to redraw.
 */
package com.cylalix.zhongshang.home;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 图片浮层的"删除"：去掉这张反馈图片。
 */
public class ImagePopupClickListener implements View.OnClickListener {

	private final FeedbackActivity activity;
	private final PopupWindow popup;
	private final int position;

	public ImagePopupClickListener(FeedbackActivity activity, PopupWindow popup, int position) {
		this.activity = activity;
		this.popup = popup;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		// position was fixed when the popup was built, so it only points at the right entry if
		// imagePaths has not changed since then.
		activity.imagePaths.remove(position);
		activity.imageAdapter.notifyDataSetChanged();
	}
}
