/*
 * Shared reply handler for any BaseActivity. Success shows result_msg and closes the page with the
 * right-to-left transition; failure shows the message and keeps the page open so the user can try
 * again.
 */
package com.cylalix.zhongshang.user;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 提交成功：显示结果，关闭本页；不成时显示原因。
 */
public class FinishCallback implements RouterRequest.Callback {

	private final BaseActivity activity;

	public FinishCallback(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		activity.showToast(activity, reply.optString("result_msg"));
		activity.finishAct_RightToLeft();
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
