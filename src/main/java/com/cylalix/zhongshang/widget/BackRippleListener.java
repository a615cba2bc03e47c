/*
 * Closes the activity with its right-to-left transition when the back ripple ends.
 */
package com.cylalix.zhongshang.widget;

import android.view.View;

import com.cylalix.zhongshang.BaseActivity;

/**
 * 标题栏的返回：关闭本页。
 */
public class BackRippleListener implements RippleView.OnRippleCompleteListener {

	private final BaseActivity activity;

	public BackRippleListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(View view) {
		// Runs only after the ripple animation completes, not on the tap itself.
		activity.finishAct_RightToLeft();
	}
}
