/*
 * Single callback; callers pass the new value before the old one.
 */
package com.cylalix.zhongshang.find.view;

/**
 * FindScrollView 纵向滚动了：新、旧位置。
 */
public interface ScrollChangedListener {

	void onScrollChanged(int t, int oldt);
}
