/*
 * Passes image strip events to ChoiceTopicActivity: a tap records the position as the selected
 * image and refreshes the strip, and a long press opens a popup for that position.
 */
package com.cylalix.zhongshang.find.post;

import android.view.View;

import com.cylalix.zhongshang.find.adapter.UploadImageAdapter;

/**
 * 发帖的图片：点一张设为封面，长按可删除。
 */
public class CategoryItemListener implements UploadImageAdapter.ItemListener {

	private final ChoiceTopicActivity activity;

	public CategoryItemListener(ChoiceTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int position) {
		activity.selectedImage = position;
		// Must follow the assignment so that the adapter redraws the cover mark at the new
		// position.
		activity.updateImageAdapter();
	}

	@Override
	public void onItemLongClick(View view, int position) {
		activity.showPopup(view, position);
	}
}
