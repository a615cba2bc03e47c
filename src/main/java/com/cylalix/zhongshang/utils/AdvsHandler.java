/*
 * Turns the AdvsView's pager one page forward on every message, ignoring its contents; made with
 * the no-argument constructor, it runs on the creating thread's looper.
 */
package com.cylalix.zhongshang.utils;

import android.os.Handler;
import android.os.Message;

/**
 * 在界面线程翻到轮播的下一页。
 */
public class AdvsHandler extends Handler {

	private final AdvsView view;

	public AdvsHandler(AdvsView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		view.pager.setCurrentItem(view.pager.getCurrentItem() + 1);
	}
}
