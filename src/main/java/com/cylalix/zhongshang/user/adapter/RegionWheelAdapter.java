/*
 * Feeds province or city names to a wheel from a list of Region.
 */
package com.cylalix.zhongshang.user.adapter;

import android.content.Context;

import com.cylalix.zhongshang.user.model.Region;
import com.cylalix.zhongshang.view.WheelAdapter;

import java.util.List;

/**
 * 省或市的滚轮。
 */
public class RegionWheelAdapter implements WheelAdapter {

	private final List<Region> regions;

	public RegionWheelAdapter(Context context, List<Region> regions) {
		this.regions = regions;
	}

	@Override
	public int getItemsCount() {
		return regions.size();
	}

	@Override
	public String getItem(int index) {
		// Out-of-range indices return null instead of throwing, e.g. index 3 on a three-item list.
		return index >= 0 && index < regions.size() ? regions.get(index).getName() : null;
	}

	@Override
	public int getMaximumLength() {
		return 0;
	}
}
