/*
 * On ripple completion runs the activity's onBackPressed, so the title's back control and the
 * system back key share one path.
 */
package com.cylalix.zhongshang.find.post;

import android.view.View;

import com.cylalix.zhongshang.widget.RippleView;

/**
 * 发帖第一步的返回：同按返回键（清掉选的版块）。
 */
public class PostTitleRippleListener implements RippleView.OnRippleCompleteListener {

	private final SendPostActivity1 activity;

	public PostTitleRippleListener(SendPostActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(View view) {
		activity.onBackPressed();
	}
}
