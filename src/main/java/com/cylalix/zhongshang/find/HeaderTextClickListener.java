/*
 * Starts a reply to the post itself. It clears replyParentId to drop any earlier reply target,
 * resets the hint, and replays the emoji-toggle click to open the input area.
 */
package com.cylalix.zhongshang.find;

import android.view.View;

/**
 * 点帖子正文下的"写评论"：回复帖子（切到回复栏）。
 */
public class HeaderTextClickListener implements View.OnClickListener {

	private final FindDetailActivity activity;

	public HeaderTextClickListener(FindDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.replyParentId = null;
		activity.replyInput.setHint("说点什么吧");
		activity.onClick(activity.emojiToggleLayout);
	}
}
