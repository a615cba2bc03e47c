/*
 * Click handler for the by-tag outlet list, plus the static toggle that both outlet lists use to
 * add or remove a Branch keyed by its outletId.
 */
package com.cylalix.zhongshang.myzs;

import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.view.View;

import com.cylalix.zhongshang.myzs.bean.Branch;

import java.util.Map;

/**
 * 勾选或取消按标签推荐的门店。
 */
public class TagItemListener implements AdapterView.OnItemClickListener {

	public TagItemListener(LBSMyZSActivity activity) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		toggle(LBSMyZSActivity.outletSelections, parent, position);
	}

	/** 勾上或去掉这一行的门店；有勾选的门店才能提交 */
	static void toggle(Map selections, AdapterView<?> parent, int position) {
		Branch branch = (Branch) parent.getAdapter().getItem(position);
		// remove returns null only when the key was absent, so one call both detects and undoes a
		// previous pick. A second tap on the same row deselects it.
		if (selections.remove(branch.getOutletId()) == null) {
			selections.put(branch.getOutletId(), branch);
		}
		((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
		// The confirm button is enabled exactly while this map holds at least one outlet.
		LBSMyZSActivity.confirmButton.setEnabled(!selections.isEmpty());
	}
}
