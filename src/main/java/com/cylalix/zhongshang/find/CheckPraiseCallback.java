/*
 * Sets the praise button from the reply: only the string "1" in praised counts as praised, and a
 * failure leaves the button unchanged.
 */
package com.cylalix.zhongshang.find;

import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 是否已赞过帖子：赞的按钮显示为已赞或未赞。
 */
public class CheckPraiseCallback implements RouterRequest.Callback {

	private final FindDetailActivity activity;

	public CheckPraiseCallback(FindDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		FindDetailActivity.setPraiseState(activity, "1".equals(reply.optString("praised")));
	}

	@Override
	public void onFailure(String msg) {
	}
}
