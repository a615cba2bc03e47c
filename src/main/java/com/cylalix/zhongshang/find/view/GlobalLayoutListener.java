/*
 * On each global layout, copies the height of the MYXListView's headerContent into its
 * headerHeight, keeping the value current after relayouts.
 */
package com.cylalix.zhongshang.find.view;

import android.view.ViewTreeObserver;

/**
 * 头部排好后记下它内容的高度（下拉到这个高度以上算数）。
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final MYXListView listView;

	public GlobalLayoutListener(MYXListView listView) {
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout() {
		listView.headerHeight = listView.headerContent.getHeight();
	}
}
