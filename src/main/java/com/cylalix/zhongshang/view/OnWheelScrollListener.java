/*
 * Callbacks at the start and at the end of a wheel scroll.
 */
package com.cylalix.zhongshang.view;

/**
 * 滚轮开始、停止滚动。
 */
public interface OnWheelScrollListener {

	void onScrollingStarted();

	void onScrollingFinished();
}
