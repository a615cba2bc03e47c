/*
 * One method taking both offsets; implementations compare them themselves.
 */
package com.cylalix.zhongshang.find.pubu;

/**
 * 列表滚动了：现在与之前滚过的距离（px）。
 */
public interface XScrollListener {

	void onScrollChanged(int scrollY, int oldScrollY);
}
