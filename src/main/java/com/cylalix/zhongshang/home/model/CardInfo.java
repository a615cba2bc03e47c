/*
 * Bean for a membership card. It holds the level, badge, level cap and current growth value as
 * integers, and the card number as a string. Each setter stores its value exactly as given.
 */
package com.cylalix.zhongshang.home.model;

/**
 * 会员卡：卡号，等级与徽章，本级的成长值上限与当前成长值。
 */
public class CardInfo {

	private int level;
	private int maxValue;
	private int currentValue;
	private int badge;
	private String cardNumber;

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

	public int getBadge() {
		return badge;
	}

	public void setBadge(int badge) {
		this.badge = badge;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
}
