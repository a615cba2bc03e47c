/*
 * After a successful delete it shows the server's result_msg, sends the sendpost broadcast for any
 * listening receivers and closes the detail page. A failure only shows the message.
 */
package com.cylalix.zhongshang.find;

import android.content.Intent;

import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 帖子删掉了：通知帖子列表刷新，关闭详情。
 */
public class DeleteTopicCallback implements RouterRequest.Callback {

	private final FindDetailActivity activity;

	public DeleteTopicCallback(FindDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		activity.showToast(activity, reply.optString("result_msg"));
		activity.sendBroadcast(new Intent("com.cylalix.zhongshang.action_sendpost"));
		activity.finishAct_RightToLeft();
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
