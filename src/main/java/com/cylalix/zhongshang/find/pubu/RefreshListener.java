/*
 * Two callbacks with no arguments, one for each gesture direction.
 */
package com.cylalix.zhongshang.find.pubu;

/**
 * 下拉刷新、上拉加载更多。
 */
public interface RefreshListener {

	void onRefresh();

	void onLoadMore();
}
