/*
 * Toggles the single chosen activity and keeps activityIds in step: the id of that activity as
 * text, or empty when none is chosen.
 */
package com.cylalix.zhongshang.find.post;

import android.view.View;
import android.widget.AdapterView;

import com.cylalix.zhongshang.find.post.model.SubForumItem;

/**
 * 选一个要参加的活动（再点一次取消）。
 */
public class SubForumItemClickListener implements AdapterView.OnItemClickListener {

	private final ChoiceTopicActivity activity;

	public SubForumItemClickListener(ChoiceTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping the chosen row again gives -1; with 2 chosen, tapping 2 clears it and tapping 3
		// moves the choice to 3.
		activity.selectedSubForum = activity.selectedSubForum == position ? -1 : position;
		activity.activityIds = activity.selectedSubForum == -1 ? ""
				: String.valueOf(((SubForumItem) activity.filteredSubForums.get(position)).getId());
		activity.subForumAdapter.setSelectItem(activity.selectedSubForum);
		activity.subForumAdapter.notifyDataSetChanged();
	}
}
