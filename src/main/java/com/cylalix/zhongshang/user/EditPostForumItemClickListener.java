/*
 * Flips the checked state of the tapped area, redraws the grid and filters the available
 * activities again.
 */
package com.cylalix.zhongshang.user;

import android.view.View;
import android.widget.AdapterView;

import com.cylalix.zhongshang.find.bean.SelectableItem;

/**
 * 勾选或取消帖子的一个区域，可参加的活动随之筛选。
 */
public class EditPostForumItemClickListener implements AdapterView.OnItemClickListener {

	private final EditPostActivity activity;

	public EditPostForumItemClickListener(EditPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes checkedItems, the list the grid adapter was built from, so both must
		// stay the same list.
		SelectableItem item = (SelectableItem) activity.checkedItems.get(position);
		item.setChecked(!item.isChecked());
		activity.forumAdapter.notifyDataSetChanged();
		// Filters after the flip, so the new selection counts.
		EditPostActivity.refreshActivities(activity);
	}
}
