/*
 * Reports how recording a post share went: on success it toasts the reply's result_msg, and on
 * failure it toasts the given message, both through the detail activity.
 */
package com.cylalix.zhongshang.find;

import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 帖子的分享已记下。
 */
public class ShareRecordCallback implements RouterRequest.Callback {

	private final FindDetailActivity activity;

	public ShareRecordCallback(FindDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		activity.showToast(activity, reply.optString("result_msg"));
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
