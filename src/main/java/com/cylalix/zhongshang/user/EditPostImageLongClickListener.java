/*
 * Passes a long press on an image tile, with its view and position, to
 * EditPostActivity.showItemPopup.
 */
package com.cylalix.zhongshang.user;

import android.view.View;

import com.cylalix.zhongshang.find.adapter.UploadImageAdapter;

/**
 * 长按修改帖子的一张图片：弹出删除浮层。
 */
public class EditPostImageLongClickListener implements UploadImageAdapter.OnItemLongClickListener {

	private final EditPostActivity activity;

	public EditPostImageLongClickListener(EditPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemLongClick(View view, int position) {
		EditPostActivity.showItemPopup(activity, view, position);
	}
}
