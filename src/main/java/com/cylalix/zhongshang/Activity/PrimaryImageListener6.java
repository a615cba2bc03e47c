/*
 * Ties SlotImageListener to primaryImage6, so load failures there show the placeholder.
 */
package com.cylalix.zhongshang.Activity;

/**
 * 活动页大广告格 6 的图片。
 */
public class PrimaryImageListener6 extends SlotImageListener {

	public PrimaryImageListener6(ActivityActivity activity) {
		super(activity.primaryImage6);
	}
}
