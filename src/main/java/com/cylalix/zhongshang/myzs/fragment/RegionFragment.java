/*
 * Region tab. Its ticks come from the static regionSelections map, and it requests outlets by
 * cityId.
 */
package com.cylalix.zhongshang.myzs.fragment;

import com.cylalix.zhongshang.myzs.LBSMyZSActivity;
import com.cylalix.zhongshang.myzs.bean.CityItem;

import java.util.Map;

/**
 * 选的城市里的门店。
 */
public class RegionFragment extends BranchListFragment {

	@Override
	protected Map selections() {
		return LBSMyZSActivity.regionSelections;
	}

	/** 换了城市：取这个城市的门店，原来勾的清掉 */
	public void loadOutlets(CityItem city) {
		// Before the fragment is attached, no request is made and the selections are left as they
		// are.
		if (!isAdded()) {
			return;
		}
		LBSMyZSActivity.regionSelections.clear();
		load("cityId", city.getCityId());
	}
}
