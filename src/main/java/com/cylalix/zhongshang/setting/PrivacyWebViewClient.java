/*
 * Loads each requested URL in the same WebView and returns true, so the system does not hand links
 * to another app.
 */
package com.cylalix.zhongshang.setting;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 隐私政策页里的链接在本页打开。
 */
public class PrivacyWebViewClient extends WebViewClient {

	public PrivacyWebViewClient(PrivacypolicyActivity activity) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
