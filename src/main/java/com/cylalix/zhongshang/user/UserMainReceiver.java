/*
 * Recreates UserMainActivity on every broadcast it gets, so the page rebuilds from current state;
 * the intent itself is ignored.
 */
package com.cylalix.zhongshang.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录或退出后，用户中心重新显示。
 */
public class UserMainReceiver extends BroadcastReceiver {

	private final UserMainActivity activity;

	public UserMainReceiver(UserMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.recreate();
	}
}
