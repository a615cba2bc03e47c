/*
 * Receives the shared ScrollInfo plus the usual visible-range numbers.
 */
package com.cylalix.zhongshang.find.pubu;

/**
 * AbsXListView 的滚动回调。
 */
public interface XListViewCallback {

	void onScroll(ScrollInfo info, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
