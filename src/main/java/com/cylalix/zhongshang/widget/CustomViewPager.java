/*
 * A ViewPager whose swiping can be switched off, leaving only code to change pages. setPageCount
 * keeps every page alive by raising the offscreen limit.
 */
package com.cylalix.zhongshang.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以停止滑动的分页（停用时只能由代码翻页），并让所有页都保留在内存中。
 */
public class CustomViewPager extends ViewPager {

	private boolean scrollable = true;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	/** 共有几页：都留在内存中 */
	public void setPageCount(int count) {
		// Keeps all other pages alive: 5 pages give a limit of 4, and a count of 0 or 1 gives a
		// limit of 1.
		setOffscreenPageLimit(Math.max(1, count - 1));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returns false when disabled, so touches pass to the page's children and never move the
		// pager.
		return scrollable && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scrollable && super.onTouchEvent(ev);
	}
}
