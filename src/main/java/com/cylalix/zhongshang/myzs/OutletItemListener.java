/*
 * Click handler for the by-region outlet list. It delegates to TagItemListener.toggle with the
 * static regionSelections map, so both lists share one toggling rule.
 */
package com.cylalix.zhongshang.myzs;

import android.view.View;
import android.widget.AdapterView;

/**
 * 勾选或取消所选城市的门店。
 */
public class OutletItemListener implements AdapterView.OnItemClickListener {

	public OutletItemListener(LBSMyZSActivity activity) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TagItemListener.toggle(LBSMyZSActivity.regionSelections, parent, position);
	}
}
