/*
 * Ties SlotImageListener to primaryImage4, so load failures there show the placeholder.
 */
package com.cylalix.zhongshang.Activity;

/**
 * 活动页大广告格 4 的图片。
 */
public class PrimaryImageListener4 extends SlotImageListener {

	public PrimaryImageListener4(ActivityActivity activity) {
		super(activity.primaryImage4);
	}
}
