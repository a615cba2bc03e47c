/*
 * Ties SlotImageListener to primaryImage7, so load failures there show the placeholder.
 */
package com.cylalix.zhongshang.Activity;

/**
 * 活动页大广告格 7 的图片。
 */
public class PrimaryImageListener7 extends SlotImageListener {

	public PrimaryImageListener7(ActivityActivity activity) {
		super(activity.primaryImage7);
	}
}
