/*
 * Tied to one SystemMessageActivity; every broadcast starts a new SystemMessageLoadTask with
 * showLoading false, so the list refreshes without a loading dialog.
 */
package com.cylalix.zhongshang.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到新的系统消息推送后重新读出，刷新 SystemMessageActivity。
 */
public class SystemMessageReceiver extends BroadcastReceiver {

	private final SystemMessageActivity activity;

	public SystemMessageReceiver(SystemMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new SystemMessageLoadTask(activity, false).execute();
	}
}
