/*
 * Sends the detail page's title back button, once its ripple completes, to the activity's
 * onBackPressed, so both ways out share one path.
 */
package com.cylalix.zhongshang.find;

import android.view.View;

import com.cylalix.zhongshang.widget.RippleView;

/**
 * 帖子详情的返回：同按返回键（刚发的帖子让列表刷新）。
 */
public class TitleBackListener implements RippleView.OnRippleCompleteListener {

	private final FindDetailActivity activity;

	public TitleBackListener(FindDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(View view) {
		activity.onBackPressed();
	}
}
