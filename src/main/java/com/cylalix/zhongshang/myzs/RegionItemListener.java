/*
 * Handles a tap in the city list. The tapped CityItem becomes selectedRegion, the adapter and
 * button are updated, the popup is dismissed, and the region fragment reloads outlets for that
 * city.
 */
package com.cylalix.zhongshang.myzs;

import android.view.View;
import android.widget.AdapterView;

import com.cylalix.zhongshang.myzs.bean.CityItem;

/**
 * 选了城市：显示它，关闭城市列表，取这个城市的门店。
 */
public class RegionItemListener implements AdapterView.OnItemClickListener {

	private final LBSMyZSActivity activity;

	public RegionItemListener(LBSMyZSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedRegion = (CityItem) parent.getAdapter().getItem(position);
		activity.regionAdapter.setSelectedRegion(activity.selectedRegion);
		activity.regionButton.setText(activity.selectedRegion.getName());
		activity.regionPopup.dismiss();
		// loadOutlets also clears regionSelections, so any ticks from the previous city are
		// dropped.
		activity.regionFragment.loadOutlets(activity.selectedRegion);
	}
}
