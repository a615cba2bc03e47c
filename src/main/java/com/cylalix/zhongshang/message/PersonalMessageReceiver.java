/*
 * Tied to one PersonalMessageActivity; every broadcast starts a new PersonalMessageLoadTask with
 * showLoading false, so the list refreshes without a loading dialog.
 */
package com.cylalix.zhongshang.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到新的个人消息推送后重新读出，刷新 PersonalMessageActivity。
 */
public class PersonalMessageReceiver extends BroadcastReceiver {

	private final PersonalMessageActivity activity;

	public PersonalMessageReceiver(PersonalMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new PersonalMessageLoadTask(activity, false).execute();
	}
}
