/*
 * Receiver that reacts to any broadcast it is registered for by calling the activity's
 * loadMessages, which reloads the comment list.
 */
package com.cylalix.zhongshang.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到新的评论回复推送后重新读出，刷新 CommentMessageActivity。
 */
public class CommentReceiver extends BroadcastReceiver {

	private final CommentMessageActivity activity;

	public CommentReceiver(CommentMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadMessages();
	}
}
