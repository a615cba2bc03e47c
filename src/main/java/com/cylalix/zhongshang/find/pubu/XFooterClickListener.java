/*
 * A footer tap calls startLoadMore on the list given at construction; nothing else is checked.
 */
package com.cylalix.zhongshang.find.pubu;

import android.view.View;

/**
 * 点列表的尾部：加载更多。
 */
public class XFooterClickListener implements View.OnClickListener {

	private final XListView listView;

	public XFooterClickListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.startLoadMore();
	}
}
