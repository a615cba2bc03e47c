package com.cylalix.zhongshang.emoji;

/**
 * 选中了一个表情，code 如 em01。
 */
public interface EmojiSelectListener {

	void onEmojiSelected(String code);
}
