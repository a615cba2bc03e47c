/*
 * Handles taps in the edit-post image strip. The add tile opens the photo picker with the number
 * of images already present; tapping an image moves it to the front as the cover and refreshes the
 * strip.
 */
package com.cylalix.zhongshang.user;

import android.content.Intent;
import android.view.View;

import com.cylalix.zhongshang.find.adapter.UploadImageAdapter;
import com.cylalix.zhongshang.find.post.TakeOrChoicePhotoActivity;

/**
 * 点修改帖子的图片："添加图片"去拍照或选图；点一张图片把它设为封面（移到最前）。
 */
public class EditPostImageClickListener implements UploadImageAdapter.OnItemClickListener {

	private final EditPostActivity activity;

	public EditPostImageClickListener(EditPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int position) {
		Object path = activity.listTitle.get(position);
		if (((String) path).startsWith("drawable://")) {
			Intent intent = new Intent(activity, TakeOrChoicePhotoActivity.class);
			intent.putExtra("fromEditPostActivity", true);
			// The count leaves out the add tile: three images plus the tile give 3.
			intent.putExtra("count", activity.listTitle.size() - 1);
			activity.startActivityForResult(intent, 0);
		} else {
			// Removing and then inserting at 0 moves the image to the front. For example,
			// [a,b,c,+] with c tapped becomes [c,a,b,+], and index 0 marks the cover.
			activity.listTitle.remove(position);
			activity.listTitle.add(0, path);
			activity.selectedImageIndex = 0;
			activity.refreshImages();
		}
	}
}
