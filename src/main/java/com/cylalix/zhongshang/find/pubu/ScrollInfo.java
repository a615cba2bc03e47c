/*
 * Static fields, so every list and every reader share one pair of values.
 */
package com.cylalix.zhongshang.find.pubu;

/**
 * 最近一次滚动后列表滚过的距离（px），以及滚动前的距离。
 */
public class ScrollInfo {

	public static int scrollY;
	public static int oldScrollY;
}
