/*
 * On each broadcast it either calls returnToList on the owning MyOrderActivity or refreshes that
 * activity's order list page that is currently shown.
 */
package com.cylalix.zhongshang.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cylalix.zhongshang.home.views.OrderListPage;

/**
 * 付过款或订单有变：回到列表，重新加载当前页。
 */
public class ActionReceiver extends BroadcastReceiver {

	private final MyOrderActivity activity;

	public ActionReceiver(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// mode is static, so every MyOrderActivity shares it. A value of 1 returns to the list;
		// any other value refreshes the page at currentPosition, which must be an OrderListPage or
		// the cast throws.
		if (MyOrderActivity.mode == 1) {
			activity.returnToList();
		} else {
			((OrderListPage) activity.pages.get(activity.currentPosition)).refresh();
		}
	}
}
