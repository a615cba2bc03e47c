/*
 * After each page finishes loading, this enables the browser activity's two buttons from the
 * WebView's own history, so they stay in step with navigation.
 */
package com.cylalix.zhongshang.home;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页在本页内打开；加载完后按能否后退、前进设置两个按钮。
 */
public class BrowserWebViewClient extends WebViewClient {

	private final BrowserActivity activity;

	public BrowserWebViewClient(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.mBtnBack.setEnabled(view.canGoBack());
		// mBtnPrevious follows canGoForward.
		activity.mBtnPrevious.setEnabled(view.canGoForward());
	}
}
