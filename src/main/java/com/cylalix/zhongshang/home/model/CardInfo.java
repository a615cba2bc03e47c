package com.cylalix.zhongshang.home.model;

/**
 * 会员卡：等级，本级的成长值上限与当前成长值。
 */
public class CardInfo {

	private int level;
	private int maxValue;
	private int currentValue;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public int getCurrentValue() {
		return currentValue;
	}

	public void setCurrentValue(int currentValue) {
		this.currentValue = currentValue;
	}
}
