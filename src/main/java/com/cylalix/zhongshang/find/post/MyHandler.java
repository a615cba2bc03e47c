/*
 * Handler with no message handling of its own; the constructor keeps nothing from its argument.
 */
package com.cylalix.zhongshang.find.post;

import android.os.Handler;

/**
 * 发帖页的消息处理（页面不向它发消息）。
 */
public class MyHandler extends Handler {

	public MyHandler(ChoiceTopicActivity activity) {
	}
}
