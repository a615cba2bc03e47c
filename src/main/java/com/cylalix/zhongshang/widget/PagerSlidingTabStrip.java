/*
 * Extends the astuetz tab strip so its tabs can be disabled, and adapts page selection to a
 * tab-selected callback.
 */
package com.cylalix.zhongshang.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以停用的标签条：停用时点不了标签。
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

	/** 换到一个标签时回调 */
	public interface OnTabSelectedListener {
		void onTabSelected(int position);

		void onTabReselected(int position);
	}

	private boolean tabsEnabled = true;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTabsEnabled(boolean enabled) {
		tabsEnabled = enabled;
	}

	public void setOnTabSelectedListener(final OnTabSelectedListener listener) {
		// Replaces any page change listener set before, and listener must not be null.
		setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				listener.onTabSelected(position);
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When disabled, it intercepts every touch, so the tab views never see a tap.
		return !tabsEnabled || super.onInterceptTouchEvent(ev);
	}
}
