/*
 * Pager adapter for the guide screens that hands the given list of views to AdvsPagerAdapter, with
 * null as the first argument.
 */
package com.cylalix.zhongshang.home;

import android.view.View;

import com.cylalix.zhongshang.utils.AdvsPagerAdapter;

import java.util.List;

/**
 * 引导页的各页（图片）。
 */
public class GuidePageListener extends AdvsPagerAdapter {

	public GuidePageListener(HomeGuideActivity activity, List<View> views) {
		super(null, views);
	}
}
