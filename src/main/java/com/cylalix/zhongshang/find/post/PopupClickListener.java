/*
 * Deletes one entry from the shared imagePaths list and shifts selectedImage so it keeps pointing
 * at the same picture.
 */
package com.cylalix.zhongshang.find.post;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 图片浮层的"删除"：去掉这张图片；删的是封面时第一张成为封面，一张不剩时没有封面。
 */
public class PopupClickListener implements View.OnClickListener {

	private final ChoiceTopicActivity activity;
	private final PopupWindow popup;
	private final int position;

	public PopupClickListener(ChoiceTopicActivity activity, PopupWindow popup, int position) {
		this.activity = activity;
		this.popup = popup;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		activity.imagePaths.remove(position);
		// Example: removing position 2 with selectedImage 4 gives 3; with selectedImage 2 the
		// cover falls back to index 0.
		if (activity.selectedImage == position) {
			activity.selectedImage = 0;
		} else if (activity.selectedImage > position) {
			activity.selectedImage = activity.selectedImage - 1;
		}
		// A size of 1 is read as no pictures left, the same reading UploadRippleListener uses when
		// it sends size minus one.
		if (activity.imagePaths.size() == 1) {
			activity.selectedImage = -1;
		}
		activity.updateImageAdapter();
	}
}
