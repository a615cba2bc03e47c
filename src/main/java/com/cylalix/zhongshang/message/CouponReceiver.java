/*
 * Receiver that reloads the coupon reminders on each broadcast by running a new CouponTask with
 * showLoading set to false.
 */
package com.cylalix.zhongshang.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到新的优惠券提醒推送后重新读出，刷新 CouponsMessageActivity。
 */
public class CouponReceiver extends BroadcastReceiver {

	private final CouponsMessageActivity activity;

	public CouponReceiver(CouponsMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new CouponTask(activity, false).execute();
	}
}
