/*
 * Ties SlotImageListener to secondaryImage3, so load failures there show the placeholder image.
 */
package com.cylalix.zhongshang.Activity;

/**
 * 活动页小广告格 3 的图片。
 */
public class SecondaryImageListener3 extends SlotImageListener {

	public SecondaryImageListener3(ActivityActivity activity) {
		super(activity.secondaryImage3);
	}
}
