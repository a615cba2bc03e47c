/*
 * Pages through a Fragment array supplied by the caller; the activity argument is ignored, and the
 * page count is the array length, so the array must not be null.
 */
package com.cylalix.zhongshang.Activity.miaosha;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 秒杀的场次页，一个场次一页。
 */
public class BetterkillPagerAdapter extends FragmentPagerAdapter {

	private final Fragment[] fragments;

	public BetterkillPagerAdapter(BetterkillActivity activity, FragmentManager fm, Fragment[] fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public int getCount() {
		return fragments.length;
	}
}
