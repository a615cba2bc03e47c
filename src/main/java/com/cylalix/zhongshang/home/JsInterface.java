/*
 * Object exposed to page JavaScript in the browser activity. Its two annotated methods can be
 * called from the page, and each one moves onto the UI thread before it touches the activity.
 */
package com.cylalix.zhongshang.home;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.cylalix.zhongshang.user.LoginActivity;

/**
 * 网页里的 "app" 对象：app.share(标题, 网页地址) 打开分享面板；
 * app.login(带 backurl 的地址) 打开登录，登录后回到 backurl。
 */
public class JsInterface {

	private final BrowserActivity activity;

	public JsInterface(BrowserActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void share(final String title, final String url) {
		// JavaScript bridge calls arrive on a background thread, so the dialog work is posted to
		// the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.shareDialog(title, url);
			}
		});
	}

	@JavascriptInterface
	public void login(final String url) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// backurl is stored before login starts so that LoginReceiver can load it, with
				// the session id appended, once login succeeds.
				activity.backurl = activity.getUrl(url);
				activity.startActivity(new Intent(activity, LoginActivity.class));
			}
		});
	}
}
