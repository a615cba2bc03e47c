/*
 * Toggles the checked flag of the tapped area in forumList, redraws the area grid, then asks the
 * activity to filter its activity list again.
 */
package com.cylalix.zhongshang.find.post;

import android.view.View;
import android.widget.AdapterView;

import com.cylalix.zhongshang.find.bean.SelectableItem;

/**
 * 勾选或取消一个发帖区域，可参加的活动随之筛选。
 */
public class ForumItemClickListener implements AdapterView.OnItemClickListener {

	private final ChoiceTopicActivity activity;

	public ForumItemClickListener(ChoiceTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SelectableItem item = (SelectableItem) activity.forumList.get(position);
		item.setChecked(!item.isChecked());
		activity.forumAdapter.notifyDataSetChanged();
		// Runs after the flag flip and redraw, so the filter sees the new selection.
		activity.filterSubForums();
	}
}
