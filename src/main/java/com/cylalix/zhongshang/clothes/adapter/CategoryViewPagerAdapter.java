/*
 * Supplies one category fragment for each tab title, with a fixed title inserted at the front of
 * the caller's list. Each time a page is created, it makes sure the shared selection map in Global
 * has an empty list under the key built from the selected parent category name plus the title.
 */
package com.cylalix.zhongshang.clothes.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.cylalix.zhongshang.clothes.bean.WardListItemBean;
import com.cylalix.zhongshang.clothes.fragment.ClothesCateFragment;
import com.cylalix.zhongshang.clothes.global.Global;

import java.util.ArrayList;
import java.util.List;

public class CategoryViewPagerAdapter extends
		FragmentStatePagerAdapter {
	private List<String> titles;
	private Context context;

	public CategoryViewPagerAdapter(FragmentManager fm, Context context,
			List<String> titles) {
		super(fm);
		this.context = context;
		this.titles = titles;
		// This changes the caller's list in place, so every title the caller passed shifts one
		// position to the right.
		titles.add(0, "全部");

	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Fragment getItem(int position) {
		final String title = titles.get(position);
		Fragment f = new ClothesCateFragment(title);
		if (!Global.selectedWardListItems.containsKey(title)) {
			Global.selectedWardListItems.put(Global.selectedParentCateName
					+ title, new ArrayList<WardListItemBean>());
		}
		return f;
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
		return POSITION_NONE;
	}
}
