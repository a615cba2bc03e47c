/*
 * Single choice of an activity for the post: tapping a row selects it, and tapping the selected
 * row clears the choice. activityIds and the adapter's highlight follow the selection.
 */
package com.cylalix.zhongshang.user;

import android.view.View;
import android.widget.AdapterView;

import com.cylalix.zhongshang.find.post.model.SubForumItem;

/**
 * 选帖子要参加的活动（再点一次取消）。
 */
public class EditPostActivityItemClickListener implements AdapterView.OnItemClickListener {

	private final EditPostActivity activity;

	public EditPostActivityItemClickListener(EditPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// For example, with row 2 selected, tapping row 2 gives -1 and tapping row 5 gives 5.
		activity.selectedActivityIndex = activity.selectedActivityIndex == position ? -1 : position;
		// activityIds holds one id as a string, or an empty string when nothing is chosen.
		// position indexes filteredActivities, so the list view must be backed by that list.
		activity.activityIds = activity.selectedActivityIndex == -1 ? ""
				: String.valueOf(((SubForumItem) activity.filteredActivities.get(position)).getId());
		// The highlight is set from the new index, then the list is redrawn so the change shows.
		activity.activityAdapter.setSelectItem(activity.selectedActivityIndex);
		activity.activityAdapter.notifyDataSetChanged();
	}
}
