/*
 * A plain WebView subclass that adds only the two-argument constructor used for layout inflation.
 */
package com.cylalix.zhongshang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 帖子正文的网页（放在列表的头部里）。
 */
public class MyWebView extends WebView {

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
