/*
 * On every broadcast it receives, whatever the intent carries, it calls loadAddresses on the
 * owning UserAddressActivity.
 */
package com.cylalix.zhongshang.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 地址增改了：重新取地址列表。
 */
public class AddressRefreshReceiver extends BroadcastReceiver {

	private final UserAddressActivity activity;

	public AddressRefreshReceiver(UserAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadAddresses();
	}
}
