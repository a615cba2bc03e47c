/*
 * Ties SlotImageListener to secondaryImage2, so load failures there show the placeholder image.
 */
package com.cylalix.zhongshang.Activity;

/**
 * 活动页小广告格 2 的图片。
 */
public class SecondaryImageListener2 extends SlotImageListener {

	public SecondaryImageListener2(ActivityActivity activity) {
		super(activity.secondaryImage2);
	}
}
