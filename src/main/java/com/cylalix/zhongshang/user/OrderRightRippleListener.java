/*
 * After the ripple on the title bar's right-hand button completes, tells MyOrderActivity to return
 * to the order list.
 */
package com.cylalix.zhongshang.user;

import android.view.View;

import com.cylalix.zhongshang.widget.RippleView;

/**
 * 标题栏右边的按钮：回到订单列表。
 */
public class OrderRightRippleListener implements RippleView.OnRippleCompleteListener {

	private final MyOrderActivity activity;

	public OrderRightRippleListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(View view) {
		activity.returnToList();
	}
}
