/*
 * Ties SlotImageListener to primaryImage5, so load failures there show the placeholder.
 */
package com.cylalix.zhongshang.Activity;

/**
 * 活动页大广告格 5 的图片。
 */
public class PrimaryImageListener5 extends SlotImageListener {

	public PrimaryImageListener5(ActivityActivity activity) {
		super(activity.primaryImage5);
	}
}
