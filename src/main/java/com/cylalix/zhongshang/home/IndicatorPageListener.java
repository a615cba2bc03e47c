/*
 * Page-change listener for the guide pager that forwards each newly selected page index to the
 * activity, which highlights the matching indicator dot.
 */
package com.cylalix.zhongshang.home;

import android.support.v4.view.ViewPager;

/**
 * 引导页翻页：指示点跟着走。
 */
public class IndicatorPageListener extends ViewPager.SimpleOnPageChangeListener {

	private final HomeGuideActivity activity;

	public IndicatorPageListener(HomeGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectIndicator(position);
	}
}
