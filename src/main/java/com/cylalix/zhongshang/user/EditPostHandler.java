/*
 * Handler with no handleMessage override, so any message it gets does nothing; the activity passed
 * in is not kept.
 */
package com.cylalix.zhongshang.user;

import android.os.Handler;

/**
 * 修改帖子页的消息处理（页面不向它发消息）。
 */
public class EditPostHandler extends Handler {

	public EditPostHandler(EditPostActivity activity) {
	}
}
