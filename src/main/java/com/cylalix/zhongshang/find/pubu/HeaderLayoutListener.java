/*
 * On every global layout, copies the current height of the list's headerContent into its
 * headerHeight field.
 */
package com.cylalix.zhongshang.find.pubu;

import android.view.ViewTreeObserver;

/**
 * 头部排好后记下它内容的高度（下拉到这个高度以上算数）。
 */
public class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final XListView listView;

	public HeaderLayoutListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout() {
		listView.headerHeight = listView.headerContent.getHeight();
	}
}
