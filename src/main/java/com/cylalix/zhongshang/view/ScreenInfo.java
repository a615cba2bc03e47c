/*
 * Reads the screen height in pixels from the activity's display metrics on each call.
 */
package com.cylalix.zhongshang.view;

import android.app.Activity;

/**
 * 屏幕的尺寸（px）。
 */
public class ScreenInfo {

	private final Activity activity;

	public ScreenInfo(Activity activity) {
		this.activity = activity;
	}

	public int getHeight() {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}
}
