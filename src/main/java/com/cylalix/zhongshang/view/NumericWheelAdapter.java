/*
 * Supplies the consecutive integers min to max, inclusive, as wheel items.
 */
package com.cylalix.zhongshang.view;

/**
 * 滚轮的数字项：min 到 max。
 */
public class NumericWheelAdapter implements WheelAdapter {

	private final int min;
	private final int max;

	public NumericWheelAdapter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public int getItemsCount() {
		// The count includes both ends: 1 to 12 gives 12 items.
		return max - min + 1;
	}

	@Override
	public String getItem(int index) {
		return String.valueOf(min + index);
	}

	@Override
	public int getMaximumLength() {
		// Width hint is the number of digits in max: 2024 gives 4.
		return String.valueOf(max).length();
	}
}
