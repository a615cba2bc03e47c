/*
 * Two-page adapter for search results that passes the page views to AdvsPagerAdapter and takes
 * each page's title from TITLES.
 */
package com.cylalix.zhongshang.home;

import android.view.View;

import com.cylalix.zhongshang.utils.AdvsPagerAdapter;

import java.util.List;

/**
 * 搜索结果的两页：活动、帖子。
 */
public class SearchPagerAdapter extends AdvsPagerAdapter {

	private static final String[] TITLES = { "活动", "帖子" };

	public SearchPagerAdapter(SearchDetailActivity activity, List<View> pages) {
		super(null, pages);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// position indexes TITLES directly, so only positions 0 and 1 have titles.
		return TITLES[position];
	}
}
