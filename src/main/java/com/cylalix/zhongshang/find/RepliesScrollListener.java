/*
 * Loads the next page of replies when the reply list reaches its end, using the loaded flag that
 * DetailLoadCallback sets.
 */
package com.cylalix.zhongshang.find;

import android.widget.AbsListView;

/**
 * 回复栏滚到底且还有下一页时，加载下一页回复。
 */
public class RepliesScrollListener implements AbsListView.OnScrollListener {

	private final FindDetailActivity activity;

	public RepliesScrollListener(FindDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// onScroll fires repeatedly while the last row stays visible, so loaded is cleared first
		// to send only one request. For example, 5 + 5 >= 10 triggers a load once. An empty list,
		// where totalItemCount is 0, never triggers.
		if (activity.loaded && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			activity.loaded = false;
			activity.currentPage++;
			activity.loadPostDetail();
		}
	}
}
