/*
 * Opens the post behind a tapped comment reply. The row item is read back from the adapter and
 * cast to CommentMessage, and its post id is sent to FindDetailActivity as extra postid.
 */
package com.cylalix.zhongshang.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cylalix.zhongshang.find.FindDetailActivity;
import com.cylalix.zhongshang.message.bean.CommentMessage;

/**
 * 点一条评论回复：打开该帖子（论坛的帖子详情，extra "postid"）。
 */
public class CommentItemClickListener implements AdapterView.OnItemClickListener {

	private final CommentMessageActivity activity;

	public CommentItemClickListener(CommentMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition reads from the list's adapter, so that adapter's items must be
		// CommentMessage objects.
		CommentMessage message = (CommentMessage) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, FindDetailActivity.class);
		activity.startActivity(intent.putExtra("postid", message.getPostId()));
	}
}
