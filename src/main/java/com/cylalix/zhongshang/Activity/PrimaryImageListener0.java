/*
 * Ties SlotImageListener to primaryImage0, so load failures there show the placeholder.
 */
package com.cylalix.zhongshang.Activity;

/**
 * 活动页大广告格 0 的图片。
 */
public class PrimaryImageListener0 extends SlotImageListener {

	public PrimaryImageListener0(ActivityActivity activity) {
		super(activity.primaryImage0);
	}
}
