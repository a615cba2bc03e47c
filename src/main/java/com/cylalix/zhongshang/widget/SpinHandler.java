/*
 * Redraws the ProgressWheel on each message it receives.
 */
package com.cylalix.zhongshang.widget;

import android.os.Handler;
import android.os.Message;

/**
 * 转圈的每一步：重画圆环。
 */
public class SpinHandler extends Handler {

	private final ProgressWheel wheel;

	public SpinHandler(ProgressWheel wheel) {
		this.wheel = wheel;
	}

	@Override
	public void handleMessage(Message msg) {
		wheel.invalidate();
	}
}
