/*
 * After a login broadcast, reloads the post detail and rechecks the praise state, so things that
 * depend on the user, such as the author-only buttons, are refreshed.
 */
package com.cylalix.zhongshang.find;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录成功：重新加载帖子，查看是否已赞过。
 */
public class LoginReceiver extends BroadcastReceiver {

	private final FindDetailActivity activity;

	public LoginReceiver(FindDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadPostDetail();
		activity.checkPraise();
	}
}
