/*
 * Router callback for setting the pay password. On success it toasts result_msg, sets RESULT_OK
 * with the activity's flag echoed in the result intent, and finishes, so the starting activity
 * receives that flag. A failure only toasts the message.
 */
package com.cylalix.zhongshang.qrcode;

import android.app.Activity;
import android.content.Intent;

import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 支付密码设好了：带着 flag 回到验证身份的页面。
 */
public class ResetPasswordCallback implements RouterRequest.Callback {

	private final ResetPasswordActivity activity;

	public ResetPasswordCallback(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		activity.showToast(activity, reply.optString("result_msg"));
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("flag", activity.flag));
		activity.finish();
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
