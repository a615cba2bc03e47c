/*
 * After a code-sending request succeeds, shows the server message and locks the send button for a
 * 60-second countdown; a failure only shows the message and leaves the button as it was.
 */
package com.cylalix.zhongshang.utils;

import android.os.CountDownTimer;
import android.widget.Button;

import com.cylalix.zhongshang.BaseActivity;

import org.json.JSONObject;

/**
 * 验证码已发送：发送按钮倒数 60 秒后才能再发。
 */
public class CodeCountdownCallback implements RouterRequest.Callback {

	private final BaseActivity activity;
	private final Button button;

	public CodeCountdownCallback(BaseActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		activity.showToast(activity, reply.optString("result_msg"));
		button.setEnabled(false);
		new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds by truncation: 59,800 ms left shows 59.
				button.setText(millisUntilFinished / 1000 + "秒后重发");
			}

			@Override
			public void onFinish() {
				button.setEnabled(true);
				button.setText("重新发送");
			}
		}.start();
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
