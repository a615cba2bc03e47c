/*
 * Fills ChoiceTopicActivity's subForums from the reply's activities through
 * CategoriesResponseListener.activities, and filters them once forumList is present; failures show
 * a toast.
 */
package com.cylalix.zhongshang.find.post;

import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 可以参加的活动到了：按已选的区域筛选显示。
 */
public class AccountResponseListener implements RouterRequest.Callback {

	private final ChoiceTopicActivity activity;

	public AccountResponseListener(ChoiceTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		// Clearing first makes a repeated reply replace the list instead of adding to it.
		activity.subForums.clear();
		activity.subForums.addAll(CategoriesResponseListener.activities(reply));
		// Without forumList, the list stays unfiltered.
		if (activity.forumList != null) {
			activity.filterSubForums();
		}
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
