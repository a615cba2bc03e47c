/*
 * Stores the phone field's text in the activity's phone field before calling the static sendCode,
 * so the value is current when sendCode runs.
 */
package com.cylalix.zhongshang.qrcode;

import android.view.View;

/**
 * 向填的手机号发验证码。
 */
public class VerificationSendCodeClickListener implements View.OnClickListener {

	private final VerificationVipActivity activity;

	public VerificationSendCodeClickListener(VerificationVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.phone = activity.phoneEdit.getText().toString();
		VerificationVipActivity.sendCode(activity);
	}
}
