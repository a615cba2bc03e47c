package com.cylalix.zhongshang.user;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.cylalix.zhongshang.views.CommonView;

import java.util.List;

/**
 * Tab pages of the "my" screens: one CommonView a tab. A page loads its data with its own index
 * ("0", "1", ...) when it is first shown and each time it is selected again.
 */
public class CommonViewPagerAdapter extends PagerAdapter {
	private List<? extends CommonView> views;
	private String[] titles;

	public CommonViewPagerAdapter(List<? extends CommonView> views, String[] titles) {
		this.views = views;
		this.titles = titles;
	}

	/**
	 * 绑定ViewPager和选项卡, 加载第一页
	 */
	public void bind(PagerSlidingTabStrip tab, ViewPager viewPager) {
		viewPager.setAdapter(this);
		tab.setViewPager(viewPager);
		tab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				load(position);
			}
		});
		load(0);
	}

	public void load(int position) {
		views.get(position).loadData(String.valueOf(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}
}
