/*
 * Handler that takes the comment list from CommentLoader's message object, stores it on the
 * activity, and sets a new CommentAdapter on the list view.
 */
package com.cylalix.zhongshang.message;

import android.os.Handler;
import android.os.Message;

import com.cylalix.zhongshang.message.adapter.CommentAdapter;

import java.util.List;

/**
 * 显示 CommentLoader 读出的评论回复。
 */
public class CommentHandler extends Handler {

	private final CommentMessageActivity activity;

	public CommentHandler(CommentMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.messages = (List) msg.obj;
		activity.listView.setAdapter(new CommentAdapter(activity, activity.messages));
	}
}
