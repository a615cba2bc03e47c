/*
 * Callback for the task-prize request. On success it shows the returned points value in the coins
 * label and toasts result_msg; on failure it toasts the message.
 */
package com.cylalix.zhongshang.health;

import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 领取任务奖励的结果：显示服务器的话和现在的积分。
 */
public class TaskPrizeCallback implements RouterRequest.Callback {

	private final SportMainActivity activity;

	public TaskPrizeCallback(SportMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		// Reads points.value with optInt, which gives 0 when the key is missing or is not a
		// number.
		activity.coinsText.setText(String.valueOf(reply.optJSONObject("points").optInt("value")));
		activity.showToast(activity, reply.optString("result_msg"));
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
