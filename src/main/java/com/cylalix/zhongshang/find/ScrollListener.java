/*
 * Hides CategoryListActivity's menu button when the new scroll position is below the old one, and
 * shows it again when it is equal or above.
 */
package com.cylalix.zhongshang.find;

import android.view.View;

import com.cylalix.zhongshang.find.pubu.XScrollListener;

/**
 * 区域帖子列表滚动：往下滚时收起菜单按钮，往上滚时再露出来。
 */
public class ScrollListener implements XScrollListener {

	private final CategoryListActivity activity;

	public ScrollListener(CategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollChanged(int scrollY, int oldScrollY) {
		activity.menuButton.setVisibility(scrollY > oldScrollY ? View.GONE : View.VISIBLE);
	}
}
