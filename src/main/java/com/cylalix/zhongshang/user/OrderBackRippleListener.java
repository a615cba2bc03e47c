/*
 * Runs MyOrderActivity's normal back handling once the title bar's back ripple completes, so the
 * animation finishes before navigation.
 */
package com.cylalix.zhongshang.user;

import android.view.View;

import com.cylalix.zhongshang.widget.RippleView;

/**
 * 标题栏的返回。
 */
public class OrderBackRippleListener implements RippleView.OnRippleCompleteListener {

	private final MyOrderActivity activity;

	public OrderBackRippleListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(View view) {
		activity.onBackPressed();
	}
}
