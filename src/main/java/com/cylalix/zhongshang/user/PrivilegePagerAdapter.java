/*
 * Serves MyMememberMainActivity's fragments array to a ViewPager. The page count comes from that
 * array and each title comes from tabTitles at the same index.
 */
package com.cylalix.zhongshang.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 会员特权的三页，标题为 tabTitles。
 */
public class PrivilegePagerAdapter extends FragmentPagerAdapter {

	private final MyMememberMainActivity activity;

	public PrivilegePagerAdapter(MyMememberMainActivity activity, FragmentManager fm) {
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
		// tabTitles must be at least as long as fragments, or a title lookup goes past the end of
		// the array.
		return activity.tabTitles[position];
	}
}
