/*
 * Ties SlotImageListener to primaryImage1, so load failures there show the placeholder.
 */
package com.cylalix.zhongshang.Activity;

/**
 * 活动页大广告格 1 的图片。
 */
public class PrimaryImageListener1 extends SlotImageListener {

	public PrimaryImageListener1(ActivityActivity activity) {
		super(activity.primaryImage1);
	}
}
