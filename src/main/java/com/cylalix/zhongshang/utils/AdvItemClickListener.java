/*
 * Click handler bound to one ad item when created; a click forwards that item to the AdvsView's
 * listener, read at click time, and is dropped if none is set.
 */
package com.cylalix.zhongshang.utils;

import android.view.View;

import com.cylalix.zhongshang.home.bean.AdvItem;

/**
 * 轮播的一张广告被点：交给轮播的监听者。
 */
public class AdvItemClickListener implements View.OnClickListener {

	private final AdvsView view;
	private final AdvItem item;

	public AdvItemClickListener(AdvsView view, AdvItem item) {
		this.view = view;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (view.listener != null) {
			view.listener.onAdvClick(item);
		}
	}
}
