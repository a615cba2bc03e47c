/*
 * Broadcast receiver owned by the browser activity that reacts to login. If a backurl was saved it
 * loads that address; otherwise it reloads the current page.
 */
package com.cylalix.zhongshang.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cylalix.zhongshang.utils.UserSession;

/**
 * 登录成功后：网页要求登录时记下的返回地址（backurl，以 "sessionId=" 结尾）带上新的会话打开，
 * 否则重新加载当前网页。
 */
public class LoginReceiver extends BroadcastReceiver {

	private final BrowserActivity activity;

	public LoginReceiver(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.backurl != null) {
			// The current session id is appended directly to backurl. backurl is then cleared, so
			// a later login broadcast only reloads the page.
			activity.mWebView.loadUrl(activity.backurl + UserSession.getInstance(context).getSessionId());
			activity.backurl = null;
		} else {
			activity.mWebView.reload();
		}
	}
}
