/*
 * Serves two screens through two constructors, and each constructor sets one activity field and
 * leaves the other null. onScrollChanged works on the board list: scrolling down hides the menu
 * button, and scrolling up or standing still shows it. onScroll works on the detail screen's title
 * bar. HeaderScrollListener reuses the board-list constructor.
 */
package com.cylalix.zhongshang.find;

import android.view.View;
import android.widget.AbsListView;

import com.cylalix.zhongshang.find.pubu.XScrollListener;

/**
 * 列表滚动。版块帖子列表：往下滚时收起菜单按钮，往上滚时再露出来。帖子详情：封面滚出去后标题栏显出底色。
 */
public class ListScrollListener implements XScrollListener, AbsListView.OnScrollListener {

	private final FindListActivity listActivity;
	private final FindDetailActivity detailActivity;

	public ListScrollListener(FindListActivity activity) {
		this.listActivity = activity;
		this.detailActivity = null;
	}

	public ListScrollListener(FindDetailActivity activity) {
		this.listActivity = null;
		this.detailActivity = activity;
	}

	@Override
	public void onScrollChanged(int scrollY, int oldScrollY) {
		listActivity.menuButton.setVisibility(scrollY > oldScrollY ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Row 0 is the pull header and row 1 the cover. Once the first visible row is past 1, the
	 * title bar gets a solid colour; otherwise it gets 0, which is fully transparent.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 0: 下拉头部，1: 封面
		detailActivity.titleBar.setBackgroundColor(firstVisibleItem > 1 ? 0xffc62828 : 0);
	}
}
