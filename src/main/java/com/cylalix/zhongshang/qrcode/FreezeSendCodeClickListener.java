/*
 * Copies the friend-phone field's text into the activity's friendPhone field before calling the
 * static sendCode, so the field holds the current input when sendCode runs.
 */
package com.cylalix.zhongshang.qrcode;

import android.view.View;

/**
 * 向接收验证码的手机号发验证码。
 */
public class FreezeSendCodeClickListener implements View.OnClickListener {

	private final FreezeVipCardActivity activity;

	public FreezeSendCodeClickListener(FreezeVipCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.friendPhone = activity.friendPhoneEdit.getText().toString();
		FreezeVipCardActivity.sendCode(activity);
	}
}
