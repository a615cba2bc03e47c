/*
 * Drives paging of the post-detail replies through the activity's shared currentPage counter.
 */
package com.cylalix.zhongshang.find;

import com.cylalix.zhongshang.find.pubu.RefreshListener;

/**
 * 帖子列表的刷新：回复从第一页重新加载；加载更多：下一页回复。
 */
public class ListRefreshListener implements RefreshListener {

	private final FindDetailActivity activity;

	public ListRefreshListener(FindDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Refresh resets to page 1, so DetailLoadCallback replaces the reply list. Load-more moves
		// to the next page, so it appends instead.
		activity.currentPage = 1;
		activity.loadPostDetail();
	}

	@Override
	public void onLoadMore() {
		activity.currentPage++;
		activity.loadPostDetail();
	}
}
