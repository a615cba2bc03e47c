/*
 * Ends each pull-to-refresh on the activity list at once; the constructor keeps nothing from the
 * activity it is given.
 */
package com.cylalix.zhongshang.Activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 活动列表的下拉刷新：列表没有要重新取的数据，刷新到此结束。
 */
public class ListRefreshCallback implements PullToRefreshBase.OnRefreshListener<ListView> {

	public ListRefreshCallback(ActivityListActivity activity) {
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.onRefreshComplete();
	}
}
