/*
 * Reloads one feedback screen whenever a broadcast arrives, starting a new FeedBackLoadTask with
 * the loading dialog turned off so the refresh happens quietly.
 */
package com.cylalix.zhongshang.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到新的反馈回复推送后重新读出，刷新 UserFeedBackActivity。
 */
public class FeedBackReceiver extends BroadcastReceiver {

	private final UserFeedBackActivity activity;

	public FeedBackReceiver(UserFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new FeedBackLoadTask(activity, false).execute();
	}
}
