/*
 * Pager adapter backed by a caller-supplied list of Fragment objects. The page count follows the
 * list size, and each page's title is read by index from the activity's tabTitles array.
 */
package com.cylalix.zhongshang.myzs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 按标签与按地区两页，标题为 tabTitles。
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

	private final LBSMyZSActivity activity;
	private final List pages;

	public TabPagerAdapter(LBSMyZSActivity activity, FragmentManager fm, List pages) {
		super(fm);
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) pages.get(position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// tabTitles needs at least as many entries as pages, or this throws
		// ArrayIndexOutOfBoundsException.
		return activity.tabTitles[position];
	}
}
