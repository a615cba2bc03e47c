/*
 * Ties SlotImageListener to secondaryImage4, so load failures there show the placeholder image.
 */
package com.cylalix.zhongshang.Activity;

/**
 * 活动页小广告格 4 的图片。
 */
public class SecondaryImageListener4 extends SlotImageListener {

	public SecondaryImageListener4(ActivityActivity activity) {
		super(activity.secondaryImage4);
	}
}
