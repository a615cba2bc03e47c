/*
 * Keeps the banner looping across its padded pages and its indicator in step.
 */
package com.cylalix.zhongshang.utils;

import android.support.v4.view.ViewPager;

/**
 * 轮播翻页：首尾各多一页（最后一张、第一张），翻到它们时悄悄跳回对应的真实页，指示点跟着走。
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final AdvsView view;

	public PageChangeListener(AdvsView view) {
		this.view = view;
	}

	@Override
	public void onPageSelected(int page) {
		int count = view.items.size();
		if (count < 2) {
			return;
		}
		if (page == 0) {
			view.pager.setCurrentItem(count, false);
		} else if (page == count + 1) {
			view.pager.setCurrentItem(1, false);
		}
		// Maps pager page to real index, e.g. count 3: page 1 gives 0, page 4 jumps to 1 and gives
		// 0, page 0 jumps to 3 and gives 2.
		view.position = (page - 1 + count) % count;
		view.updateIndicator(view.position);
	}
}
