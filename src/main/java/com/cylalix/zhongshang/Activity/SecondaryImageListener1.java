/*
 * Ties SlotImageListener to secondaryImage1, so load failures there show the placeholder image.
 */
package com.cylalix.zhongshang.Activity;

/**
 * 活动页小广告格 1 的图片。
 */
public class SecondaryImageListener1 extends SlotImageListener {

	public SecondaryImageListener1(ActivityActivity activity) {
		super(activity.secondaryImage1);
	}
}
