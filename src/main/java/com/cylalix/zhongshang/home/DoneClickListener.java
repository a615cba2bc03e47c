/*
 * Click handler for the done button on the feedback result page; each click closes that page
 * through the activity's finishAct_RightToLeft helper.
 */
package com.cylalix.zhongshang.home;

import android.view.View;

/**
 * 反馈结果页的"完成"：关闭本页。
 */
public class DoneClickListener implements View.OnClickListener {

	private final FeedbackResultActivity activity;

	public DoneClickListener(FeedbackResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishAct_RightToLeft();
	}
}
