/*
 * Handler tied to the feedback page that overrides no message handling; its constructor takes the
 * activity but stores nothing.
 */
package com.cylalix.zhongshang.home;

import android.os.Handler;

/**
 * 反馈页的消息处理（页面不向它发消息）。
 */
public class FeedbackHandler extends Handler {

	public FeedbackHandler(FeedbackActivity activity) {
	}
}
