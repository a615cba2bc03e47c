/*
 * Tied to one MessageActivity; each broadcast starts a new MessageTask with showLoading false,
 * rebuilding all seven summaries without a loading dialog.
 */
package com.cylalix.zhongshang.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到新的消息（各类摘要）推送后重新读出，刷新 MessageActivity。
 */
public class MessageReceiver extends BroadcastReceiver {

	private final MessageActivity activity;

	public MessageReceiver(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new MessageTask(activity, false).execute();
	}
}
