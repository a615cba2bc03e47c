/*
 * Switches MyOrderActivity to the order type held in the clicked button's tag.
 */
package com.cylalix.zhongshang.user;

import android.view.View;

/**
 * 换订单类型（按钮的 tag 为类型）：重建各状态的订单页。
 */
public class TabClickListener implements View.OnClickListener {

	private final MyOrderActivity activity;

	public TabClickListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag must hold an Integer, or the cast fails.
		activity.orderType = (Integer) v.getTag();
		MyOrderActivity.switchType(activity, activity.orderType);
	}
}
