/*
 * Passes each emoji code picked in the emoji panel to FindDetailActivity.insertEmoji, aimed at the
 * detail screen's reply input box.
 */
package com.cylalix.zhongshang.find;

import com.cylalix.zhongshang.emoji.EmojiSelectListener;

/**
 * 选中一个表情：插入到回复输入框的光标处。
 */
public class EmojiSelectHandler implements EmojiSelectListener {

	private final FindDetailActivity activity;

	public EmojiSelectHandler(FindDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEmojiSelected(String code) {
		FindDetailActivity.insertEmoji(activity, activity.replyInput, code);
	}
}
