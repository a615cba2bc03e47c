/*
 * Lets the post-body WebView fetch network images once its HTML has finished loading, by clearing
 * the image block on the view's settings.
 */
package com.cylalix.zhongshang.find;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 帖子正文加载完后再显示其中的网络图片。
 */
public class DetailWebViewClient extends WebViewClient {

	private final FindDetailActivity activity;

	public DetailWebViewClient(FindDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		view.getSettings().setBlockNetworkImage(false);
	}
}
