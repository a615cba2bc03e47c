/*
 * Moves PostCounponView's indicator to each newly selected coupon page; other page events use
 * SimpleOnPageChangeListener's empty defaults.
 */
package com.cylalix.zhongshang.find;

import android.support.v4.view.ViewPager;

/**
 * 帖子中的优惠券翻页：指示点跟着走。
 */
public class PagerChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final PostCounponView view;

	public PagerChangeListener(PostCounponView view) {
		this.view = view;
	}

	@Override
	public void onPageSelected(int position) {
		view.updateIndicator(position);
	}
}
