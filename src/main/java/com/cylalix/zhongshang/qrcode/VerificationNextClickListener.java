/*
 * Copies the code and id-card fields into the activity's fields, then calls the static
 * checkPayPassword, so those fields hold the current input when it runs.
 */
package com.cylalix.zhongshang.qrcode;

import android.view.View;

/**
 * 用验证码和身份证号验证身份。
 */
public class VerificationNextClickListener implements View.OnClickListener {

	private final VerificationVipActivity activity;

	public VerificationNextClickListener(VerificationVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.code = activity.codeEdit.getText().toString();
		activity.idCard = activity.idCardEdit.getText().toString();
		VerificationVipActivity.checkPayPassword(activity);
	}
}
