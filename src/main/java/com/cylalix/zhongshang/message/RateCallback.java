/*
 * Server callback for a rating submitted from UserFeedBackDetailActivity, which reads and changes
 * that activity's fields directly.
 */
package com.cylalix.zhongshang.message;

import android.view.View;

import com.cylalix.zhongshang.utils.Prefs;
import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 评分的结果：成功则记下这条回复已评过（以后不再显示评分栏）并收起评分栏；否则提示原因。
 */
public class RateCallback implements RouterRequest.Callback {

	private final UserFeedBackDetailActivity activity;

	public RateCallback(UserFeedBackDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		// The Prefs key is the bare feedbackId, so a feedback id that matches another preference
		// key, such as "user_phone", would overwrite it.
		Prefs.getInstance().putBoolean(activity.feedbackId, true);
		activity.ratingLayout.setVisibility(View.GONE);
		// If the reply has no "result_msg", optString returns an empty string, and the toast shows
		// no text.
		activity.showToast(activity, reply.optString("result_msg"));
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
