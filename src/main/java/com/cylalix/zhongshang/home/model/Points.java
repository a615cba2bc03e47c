/*
 * Bean wrapping a single integer points value.
 */
package com.cylalix.zhongshang.home.model;

/**
 * 积分。
 */
public class Points {

	private int value;

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
