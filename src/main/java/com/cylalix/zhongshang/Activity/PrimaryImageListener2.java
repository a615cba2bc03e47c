/*
 * Ties SlotImageListener to primaryImage2, so load failures there show the placeholder.
 */
package com.cylalix.zhongshang.Activity;

/**
 * 活动页大广告格 2 的图片。
 */
public class PrimaryImageListener2 extends SlotImageListener {

	public PrimaryImageListener2(ActivityActivity activity) {
		super(activity.primaryImage2);
	}
}
