/*
 * Closes ActivityActivity only after the back button's ripple animation completes, so the whole
 * effect plays before the page finishes.
 */
package com.cylalix.zhongshang.Activity;

import android.view.View;

import com.cylalix.zhongshang.widget.RippleView;

/**
 * 返回按钮的水波结束后关闭活动页。
 */
public class RippleCallback implements RippleView.OnRippleCompleteListener {

	private final ActivityActivity activity;

	public RippleCallback(ActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(View view) {
		activity.finish();
	}
}
