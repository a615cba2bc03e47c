/*
 * A footer tap calls startLoadMore on the MYXListView given at construction, with no other checks.
 */
package com.cylalix.zhongshang.find.view;

import android.view.View;

/**
 * 点列表的尾部：加载更多。
 */
public class MYXFooterClickListener implements View.OnClickListener {

	private final MYXListView listView;

	public MYXFooterClickListener(MYXListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.startLoadMore();
	}
}
