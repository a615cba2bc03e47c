/*
 * Click handler for the submit button; it only calls the static
 * UserFeedBackDetailActivity.submitRating with its activity.
 */
package com.cylalix.zhongshang.message;

import android.view.View;

/**
 * “提交”评分。
 */
public class ReplyClickListener implements View.OnClickListener {

	private final UserFeedBackDetailActivity activity;

	public ReplyClickListener(UserFeedBackDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserFeedBackDetailActivity.submitRating(activity);
	}
}
