/*
 * Hides FindActivity's menu button while the forum home scrolls down, when t is greater than oldt,
 * and shows it on any other change.
 */
package com.cylalix.zhongshang.find;

/**
 * 论坛首页上下滚动：往下滚时收起菜单按钮，往上滚时再露出来。
 */
public class ScrollChangedListener implements com.cylalix.zhongshang.find.view.ScrollChangedListener {

	private final FindActivity activity;

	public ScrollChangedListener(FindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollChanged(int t, int oldt) {
		activity.menuButton.setVisibility(t > oldt ? android.view.View.GONE : android.view.View.VISIBLE);
	}
}
