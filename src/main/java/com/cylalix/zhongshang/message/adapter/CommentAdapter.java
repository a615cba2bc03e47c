/*
 * Fills one row for a comment reply. The title joins the replier's name and the replied-to name,
 * and the time comes from messageTime.
 */
package com.cylalix.zhongshang.message.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.cylalix.zhongshang.message.bean.CommentMessage;

import java.util.List;

/**
 * 评论回复：谁回复了谁、回复内容、时间。
 */
public class CommentAdapter extends MessageListAdapter {

	public CommentAdapter(Activity activity, List list) {
		super(activity, list);
	}

	@Override
	protected void bind(Object item, TextView title, TextView content, TextView time) {
		CommentMessage m = (CommentMessage) item;
		title.setText(m.getUserName() + " 回复 " + m.getBeUserName());
		content.setText(m.getMessageContent());
		// A messageTime of 0 leaves the time view blank through formatTime.
		time.setText(formatTime(m.getMessageTime()));
	}
}
