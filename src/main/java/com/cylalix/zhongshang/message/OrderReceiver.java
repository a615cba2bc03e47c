/*
 * Tied to one OrderMessageActivity; each broadcast starts a new OrderTask with showLoading false,
 * so the reload shows no loading dialog.
 */
package com.cylalix.zhongshang.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到新的订单提醒推送后重新读出，刷新 OrderMessageActivity。
 */
public class OrderReceiver extends BroadcastReceiver {

	private final OrderMessageActivity activity;

	public OrderReceiver(OrderMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new OrderTask(activity, false).execute();
	}
}
