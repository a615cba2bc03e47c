/*
 * Tied to one LuckyMessageActivity; each broadcast starts a new LuckyTask with showLoading false,
 * so the reload shows no loading dialog.
 */
package com.cylalix.zhongshang.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到新的抽奖提醒推送后重新读出，刷新 LuckyMessageActivity。
 */
public class LuckyReceiver extends BroadcastReceiver {

	private final LuckyMessageActivity activity;

	public LuckyReceiver(LuckyMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new LuckyTask(activity, false).execute();
	}
}
