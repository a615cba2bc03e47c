/*
 * Records the index of the privilege page the user swipes to in
 * MyMememberMainActivity.selectedPage.
 */
package com.cylalix.zhongshang.user;

import android.support.v4.view.ViewPager;

/**
 * 记下翻到的会员特权页。
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final MyMememberMainActivity activity;

	public PageChangeListener(MyMememberMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectedPage = position;
	}
}
