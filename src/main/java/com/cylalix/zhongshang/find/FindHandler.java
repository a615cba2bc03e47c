/*
 * A Handler that handles no messages; its constructor ignores the activity argument.
 */
package com.cylalix.zhongshang.find;

import android.os.Handler;

/**
 * 论坛首页的消息处理（页面不向它发消息）。
 */
public class FindHandler extends Handler {

	public FindHandler(FindActivity activity) {
	}
}
