package com.cylalix.zhongshang.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cylalix.zhongshang.find.post.TakeOrChoicePhotoActivity;

/**
 * 点反馈的图片格子："添加图片"去拍照或选图（带上已选的张数）；点一张图片可删除它。
 */
public class ImageItemClickListener implements AdapterView.OnItemClickListener {

	private final FeedbackActivity activity;

	public ImageItemClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (((String) activity.imagePaths.get(position)).startsWith("drawable://")) {
			Intent intent = new Intent(activity, TakeOrChoicePhotoActivity.class);
			intent.putExtra("fromFeedBackActivity", true);
			intent.putExtra("count", activity.imagePaths.size() - 1);
			// The picker is started with request code 0, so its result returns to the feedback
			// activity's onActivityResult.
			activity.startActivityForResult(intent, 0);
		} else {
			activity.showImagePopup(view, position);
		}
	}
}
