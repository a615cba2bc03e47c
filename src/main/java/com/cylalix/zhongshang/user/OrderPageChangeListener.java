/*
 * When a status page is selected in MyOrderActivity's pager, records its index and makes that page
 * load its orders.
 */
package com.cylalix.zhongshang.user;

import android.support.v4.view.ViewPager;

import com.cylalix.zhongshang.SearchableFragment;

/**
 * 翻到某个状态的订单页：加载这一页（"状态&类型"）。
 */
public class OrderPageChangeListener implements ViewPager.OnPageChangeListener {

	private final MyOrderActivity activity;

	public OrderPageChangeListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// The load key joins the page index and orderType with "&". For example, page 2 with
		// orderType 1 gives "2&1".
		activity.currentPosition = position;
		((SearchableFragment) activity.pages.get(position)).loadData(position + "&" + activity.orderType);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
