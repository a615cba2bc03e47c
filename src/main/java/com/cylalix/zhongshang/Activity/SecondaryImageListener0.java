/*
 * Ties SlotImageListener to secondaryImage0, so load failures there show the placeholder image.
 */
package com.cylalix.zhongshang.Activity;

/**
 * 活动页小广告格 0 的图片。
 */
public class SecondaryImageListener0 extends SlotImageListener {

	public SecondaryImageListener0(ActivityActivity activity) {
		super(activity.secondaryImage0);
	}
}
