/*
 * Click handler that finishes the browser activity at once.
 */
package com.cylalix.zhongshang.home;

import android.view.View;

/**
 * 标题栏“取消”文字：关闭网页。
 */
public class CancelClickListener implements View.OnClickListener {

	private final BrowserActivity activity;

	public CancelClickListener(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
