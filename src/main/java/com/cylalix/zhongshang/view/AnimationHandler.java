/*
 * Drives the wheel's momentum scroll one step per message and re-posts itself until the scroller
 * finishes. Message what 0 ends with a snap to the nearest item; any other value ends the scroll.
 */
package com.cylalix.zhongshang.view;

import android.os.Handler;
import android.os.Message;

/**
 * 滚轮的惯性滚动：0 为甩动后的滚动，停下后对齐到一项；1 为对齐的滚动，停下后结束滚动。
 */
class AnimationHandler extends Handler {

	private final WheelView wheel;

	AnimationHandler(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public void handleMessage(Message msg) {
		wheel.scroller.computeScrollOffset();
		int y = wheel.scroller.getCurrY();
		// lastScrollDiff holds the previous scroller position, so delta is the distance moved
		// since the last step: a previous 120 and a current 100 give 20.
		int delta = wheel.lastScrollDiff - y;
		wheel.lastScrollDiff = y;
		if (delta != 0) {
			wheel.doScroll(delta);
		}
		// Being within one pixel of the final position counts as finished, so a leftover fraction
		// cannot keep re-posting messages.
		if (Math.abs(y - wheel.scroller.getFinalY()) < 1) {
			wheel.scroller.forceFinished(true);
		}
		if (!wheel.scroller.isFinished()) {
			sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			wheel.snapToItem();
		} else {
			wheel.finishScrolling();
		}
	}
}
