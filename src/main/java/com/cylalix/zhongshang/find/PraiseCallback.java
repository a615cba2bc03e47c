/*
 * On success, marks the praise button as praised and shows the server's result_msg. A failure
 * shows only the message and leaves the button as it was.
 */
package com.cylalix.zhongshang.find;

import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 赞过了：按钮显示为已赞；赞不成（如已赞过）时提示。
 */
public class PraiseCallback implements RouterRequest.Callback {

	private final FindDetailActivity activity;

	public PraiseCallback(FindDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		FindDetailActivity.setPraiseState(activity, true);
		activity.showToast(activity, reply.optString("result_msg"));
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
