/*
 * Source of wheel items: count, text at an index, and the longest text length.
 */
package com.cylalix.zhongshang.view;

/**
 * 滚轮的数据：项数、每项的文字、最长文字的长度（0 为由滚轮自己量）。
 */
public interface WheelAdapter {

	int getItemsCount();

	String getItem(int index);

	int getMaximumLength();
}
