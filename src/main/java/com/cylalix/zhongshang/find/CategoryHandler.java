/*
 * Handler with no message handling of its own; the activity argument is not kept.
 */
package com.cylalix.zhongshang.find;

import android.os.Handler;

/**
 * 区域帖子列表的消息处理（页面不向它发消息）。
 */
public class CategoryHandler extends Handler {

	public CategoryHandler(CategoryListActivity activity) {
	}
}
