/*
 * Ties SlotImageListener to primaryImage3, so load failures there show the placeholder.
 */
package com.cylalix.zhongshang.Activity;

/**
 * 活动页大广告格 3 的图片。
 */
public class PrimaryImageListener3 extends SlotImageListener {

	public PrimaryImageListener3(ActivityActivity activity) {
		super(activity.primaryImage3);
	}
}
