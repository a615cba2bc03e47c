/*
 * Page-change listener that reloads the region fragment's outlets when page index 1 is selected.
 * It does nothing until a city has been chosen.
 */
package com.cylalix.zhongshang.myzs;

import android.support.v4.view.ViewPager;

/**
 * 翻到按地区的一页：取选中城市的门店。
 */
public class TabSelectListener extends ViewPager.SimpleOnPageChangeListener {

	private final LBSMyZSActivity activity;

	public TabSelectListener(LBSMyZSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 1 && activity.selectedRegion != null) {
			activity.regionFragment.loadOutlets(activity.selectedRegion);
		}
	}
}
