/*
 * A Handler that handles no messages; its constructor ignores the activity argument.
 */
package com.cylalix.zhongshang.find;

import android.os.Handler;

/**
 * 版块帖子列表的消息处理（页面不向它发消息）。
 */
public class PostsHandler extends Handler {

	public PostsHandler(FindListActivity activity) {
	}
}
