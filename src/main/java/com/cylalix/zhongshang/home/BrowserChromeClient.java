/*
 * WebView callback that copies the page load percentage onto the browser activity's horizontal
 * progress bar. The bar shows while the value is below 100 and hides once the page reports 100.
 */
package com.cylalix.zhongshang.home;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 加载进度显示在进度条上，加载完隐藏。
 */
public class BrowserChromeClient extends WebChromeClient {

	private final BrowserActivity activity;

	public BrowserChromeClient(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		activity.mHorizontalProgress.setProgress(newProgress);
		activity.mHorizontalProgress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
	}
}
