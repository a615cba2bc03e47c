/*
 * Stores the activities that CategoriesResponseListener.activities parses from the reply on the
 * edit-post page, then has that page rebuild its filtered activity list. A failure shows the
 * message.
 */
package com.cylalix.zhongshang.user;

import com.cylalix.zhongshang.find.post.CategoriesResponseListener;
import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 可以参加的活动到了：按帖子的区域筛选显示，帖子原来参加的选上。
 */
public class EditPostAccountCallback implements RouterRequest.Callback {

	private final EditPostActivity activity;

	public EditPostAccountCallback(EditPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		activity.activities = CategoriesResponseListener.activities(reply);
		// Runs after the assignment, so the rebuild sees the new list.
		EditPostActivity.refreshActivities(activity);
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
