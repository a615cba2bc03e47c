/*
 * On a new-post broadcast, calls FindListActivity.onRefresh so the board list reloads; the
 * intent's contents are not read.
 */
package com.cylalix.zhongshang.find;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 发了新帖：版块帖子列表从第一页重新加载。
 */
public class PostBroadcastReceiver extends BroadcastReceiver {

	private final FindListActivity activity;

	public PostBroadcastReceiver(FindListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.onRefresh();
	}
}
