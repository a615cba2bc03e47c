/*
 * Turns touch gestures on a WheelView into scrolling. A down event stops any momentum, a drag
 * scrolls by the finger's distance, and a fling starts the scroller, after which AnimationHandler
 * continues with message 0.
 */
package com.cylalix.zhongshang.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 滚轮的手势：按下停住惯性滚动，拖动时滚动，甩动后惯性滚动。
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {

	private final WheelView wheel;

	GestureListener(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Touching a moving wheel stops the momentum and drops pending animation messages.
		// Otherwise it returns false.
		if (wheel.isScrolling) {
			wheel.scroller.forceFinished(true);
			wheel.cancelMessages();
			return true;
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		wheel.notifyScrollingStarted();
		// distanceY is positive when the finger moves up, so it is negated before scrolling.
		wheel.doScroll((int) -distanceY);
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The fling starts from the wheel's absolute pixel position. With item 3, 40 px items and
		// offset 5, that is 3 × 40 + 5 = 125, and AnimationHandler diffs later scroller positions
		// against this value.
		wheel.lastScrollDiff = wheel.currentItem * wheel.getItemHeight() + wheel.scrollingOffset;
		// A non-cyclic wheel flings only between 0 and itemsCount × itemHeight; a cyclic one uses
		// ±Integer.MAX_VALUE.
		int max = wheel.isCyclic ? Integer.MAX_VALUE : wheel.adapter.getItemsCount() * wheel.getItemHeight();
		// The velocity is negated and halved, so a fling travels half as far as the raw speed
		// would give.
		wheel.scroller.fling(0, wheel.lastScrollDiff, 0, (int) -velocityY / 2, 0, 0, wheel.isCyclic ? -max : 0, max);
		wheel.scheduleAnimation(0);
		return true;
	}
}
