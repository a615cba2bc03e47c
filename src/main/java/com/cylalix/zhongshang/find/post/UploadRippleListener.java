/*
 * Opens the photo picker for a result with request code 0, passing how many pictures are already
 * chosen.
 */
package com.cylalix.zhongshang.find.post;

import android.content.Intent;
import android.view.View;

import com.cylalix.zhongshang.widget.RippleView;

/**
 * 发帖的"添加图片"：拍照或从相册选，已选的张数一并带上（相册只能再选剩下的）。
 */
public class UploadRippleListener implements RippleView.OnRippleCompleteListener {

	private final ChoiceTopicActivity activity;

	public UploadRippleListener(ChoiceTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(View view) {
		Intent intent = new Intent(activity, TakeOrChoicePhotoActivity.class);
		// One less than the list size, the same reading PopupClickListener uses when a size of 1
		// means no pictures.
		intent.putExtra("count", activity.imagePaths.size() - 1);
		activity.startActivityForResult(intent, 0);
	}
}
