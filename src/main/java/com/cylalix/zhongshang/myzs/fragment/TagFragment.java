/*
 * Tag tab. Once the activity exists, it joins the ids of the Outlet values in the intent's
 * fav_selected map, asks its TabListener to clear selections, then loads outlets by tag.
 */
package com.cylalix.zhongshang.myzs.fragment;

import android.os.Bundle;

import com.cylalix.zhongshang.myzs.LBSMyZSActivity;
import com.cylalix.zhongshang.myzs.bean.Outlet;

import java.util.Map;

/**
 * 按选的标签推荐的门店。
 */
public class TagFragment extends BranchListFragment {

	private TabListener tabListener;

	public void setTabListener(TabListener tabListener) {
		this.tabListener = tabListener;
	}

	@Override
	protected Map selections() {
		return LBSMyZSActivity.outletSelections;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		StringBuilder tags = new StringBuilder();
		for (Object outlet : ((Map) getActivity().getIntent().getSerializableExtra("fav_selected")).values()) {
			// Ids are joined with commas in the map's iteration order. For example, ids 3 and 7
			// give 3,7, and an empty map sends an empty tag.
			tags.append(tags.length() == 0 ? "" : ",").append(((Outlet) outlet).getId());
		}
		// setTabListener must have been called before this point, or the call throws
		// NullPointerException.
		tabListener.clearSelections();
		load("tag", tags.toString());
	}
}
