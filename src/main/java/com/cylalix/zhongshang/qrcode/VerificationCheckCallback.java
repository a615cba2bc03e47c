/*
 * Router callback for the identity check. On success it starts ResetPasswordActivity for a result
 * with request code 0 and passes the activity's flag along. A failure only toasts the message.
 */
package com.cylalix.zhongshang.qrcode;

import android.content.Intent;

import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 身份验证通过：去设置（flag 1）或重设支付密码，结果转交回来。
 */
public class VerificationCheckCallback implements RouterRequest.Callback {

	private final VerificationVipActivity activity;

	public VerificationCheckCallback(VerificationVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		activity.startActivityForResult(new Intent(activity, ResetPasswordActivity.class).putExtra("flag", activity.flag), 0);
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
