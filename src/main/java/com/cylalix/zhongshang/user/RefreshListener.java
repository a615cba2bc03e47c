/*
 * Ends a pull-to-refresh on the prize list right away without fetching anything, so the indicator
 * does not keep spinning.
 */
package com.cylalix.zhongshang.user;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 奖品列表的下拉：列表打开时已取过，收起下拉。
 */
public class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	public RefreshListener(MyLuckyDrawAvtivity activity) {
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.onRefreshComplete();
	}
}
