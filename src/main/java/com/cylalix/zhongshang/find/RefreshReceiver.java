/*
 * On a new-post broadcast, calls CategoryListActivity.onRefresh so the area list reloads; the
 * intent is not read.
 */
package com.cylalix.zhongshang.find;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 发了新帖：区域帖子列表从第一页重新加载。
 */
public class RefreshReceiver extends BroadcastReceiver {

	private final CategoryListActivity activity;

	public RefreshReceiver(CategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.onRefresh();
	}
}
