/*
 * Handler subclass built with the detail activity; it adds no message handling of its own.
 */
package com.cylalix.zhongshang.find;

import android.os.Handler;

/**
 * 帖子详情的消息处理（页面不向它发消息）。
 */
public class UiHandler extends Handler {

	public UiHandler(FindDetailActivity activity) {
	}
}
