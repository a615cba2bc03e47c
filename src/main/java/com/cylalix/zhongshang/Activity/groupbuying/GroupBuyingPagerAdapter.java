/*
 * Serves pages and tab titles straight from GroupBuyingActivity's fragments and strTabTitle
 * arrays, reading them on every call, so both must be set before the pager uses the adapter, and
 * strTabTitle needs at least fragments.length entries.
 */
package com.cylalix.zhongshang.Activity.groupbuying;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 团购的分类页：一个分类（strTabTitle）一页（fragments）。
 */
public class GroupBuyingPagerAdapter extends FragmentPagerAdapter {

	private final GroupBuyingActivity activity;

	public GroupBuyingPagerAdapter(GroupBuyingActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return activity.fragments[position];
	}

	@Override
	public int getCount() {
		return activity.fragments.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return activity.strTabTitle[position];
	}
}
