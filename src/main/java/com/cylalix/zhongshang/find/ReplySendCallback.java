/*
 * After a reply is accepted, shows result_msg, clears the input and the reply target, and reloads
 * from page 1 so the new reply appears in a freshly built list. A failure keeps the typed text and
 * the target.
 */
package com.cylalix.zhongshang.find;

import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 回复发出去了：清空输入框，回复从第一页重新加载。
 */
public class ReplySendCallback implements RouterRequest.Callback {

	private final FindDetailActivity activity;

	public ReplySendCallback(FindDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		activity.showToast(activity, reply.optString("result_msg"));
		activity.replyInput.setText("");
		activity.replyParentId = null;
		activity.currentPage = 1;
		activity.loadPostDetail();
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
