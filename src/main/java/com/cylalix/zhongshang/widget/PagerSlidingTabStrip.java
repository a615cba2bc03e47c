package com.cylalix.zhongshang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以停用的标签条：停用时点不了标签。
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

	private boolean tabsEnabled = true;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTabsEnabled(boolean enabled) {
		tabsEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !tabsEnabled || super.onInterceptTouchEvent(ev);
	}
}
