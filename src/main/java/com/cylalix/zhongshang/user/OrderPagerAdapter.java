/*
 * Feeds MyOrderActivity's status pages, held as ready-made views, to a ViewPager. Page titles come
 * from the activity's statusTitles at the same index.
 */
package com.cylalix.zhongshang.user;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 各状态的订单页，标题为 statusTitles。
 */
public class OrderPagerAdapter extends PagerAdapter {

	private final MyOrderActivity activity;
	private final List pages;

	public OrderPagerAdapter(MyOrderActivity activity, List pages) {
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return activity.statusTitles[position];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same view objects are reused: they are attached here and detached in destroyItem,
		// never recreated.
		View page = (View) pages.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This identity check works because instantiateItem returns the page view itself as its
		// key.
		return view == object;
	}
}
