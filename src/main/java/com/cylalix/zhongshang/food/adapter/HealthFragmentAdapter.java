/*
 * Supplies the pages of a tabbed health-article pager. Each position gets a fresh AllFragment
 * whose "type" argument selects the category it loads, and the tab titles come from string
 * resources. The titles array fixes the page count, so the switch in getItem and the array must be
 * kept the same length and in the same order. Position 0 passes an empty type, which AllFragment
 * treats as no category filter.
 */
package com.cylalix.zhongshang.food.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.food.fragments.AllFragment;

public class HealthFragmentAdapter extends FragmentPagerAdapter {
	/**
	 * Used only to resolve title resources in getPageTitle, so it must be non-null before the
	 * pager asks for titles.
	 */
	private Context context;
	
	/**
	 * One resource id per tab. Its length of 8 is the page count, and index i titles the page that
	 * getItem builds for position i.
	 */
	private int[] titles = new int[]{R.string.health_all, R.string.health_yangsheng, R.string.health_yinshi, R.string.health_xinli,
			R.string.health_jianfei, R.string.health_jianshen, R.string.health_zhongyi, R.string.health_yajiankang};

	public HealthFragmentAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		// Stays null for positions outside 0–7, which the pager does not request while getCount
		// returns 8.
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = new AllFragment();
			Bundle bundle_0 = new Bundle();
			bundle_0.putString("type", "");
			fragment.setArguments(bundle_0);
			break;
		case 1:
			fragment = new AllFragment();
			Bundle bundle_1 = new Bundle();
			bundle_1.putString("type", "养生保健");
			fragment.setArguments(bundle_1);
			break;
		case 2:
			fragment = new AllFragment();
			Bundle bundle_2 = new Bundle();
			bundle_2.putString("type", "健康饮食");
			fragment.setArguments(bundle_2);
			break;
		case 3:
			fragment = new AllFragment();
			Bundle bundle_3 = new Bundle();
			bundle_3.putString("type", "心理健康");
			fragment.setArguments(bundle_3);
			break;
		case 4:
			fragment = new AllFragment();
			Bundle bundle_4 = new Bundle();
			bundle_4.putString("type", "减肥瘦身");
			fragment.setArguments(bundle_4);
			break;
		case 5:
			fragment = new AllFragment();
			Bundle bundle_5 = new Bundle();
			bundle_5.putString("type", "健身");
			fragment.setArguments(bundle_5);
			break;
		case 6:
			fragment = new AllFragment();
			Bundle bundle_6 = new Bundle();
			bundle_6.putString("type", "中医");
			fragment.setArguments(bundle_6);
			break;
		case 7:
			fragment = new AllFragment();
			Bundle bundle_7 = new Bundle();
			bundle_7.putString("type", "亚健康");
			fragment.setArguments(bundle_7);
			break;
		default:
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return titles.length;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return context.getResources().getString(titles[position]);
	}
}
