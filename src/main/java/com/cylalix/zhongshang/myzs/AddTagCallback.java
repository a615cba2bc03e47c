/*
 * Router callback for the tag submission. On success it toasts the reply's result_msg and then
 * calls ActivityStack.finishAll. On failure it only toasts the message.
 */
package com.cylalix.zhongshang.myzs;

import com.cylalix.zhongshang.user.ActivityStack;
import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 标签与门店提交了：关闭选标签的各页。
 */
public class AddTagCallback implements RouterRequest.Callback {

	private final LBSMyZSActivity activity;

	public AddTagCallback(LBSMyZSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		activity.showToast(activity, reply.optString("result_msg"));
		ActivityStack.finishAll();
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
