/*
 * Copies five text fields into the activity's matching string fields, then calls the static
 * submitFreeze. The copying comes first so those fields hold the current input when submitFreeze
 * runs.
 */
package com.cylalix.zhongshang.qrcode;

import android.view.View;

/**
 * 冻结会员卡：手机号、接收验证码的手机号、验证码、身份证号与支付密码。
 */
public class FreezeSubmitClickListener implements View.OnClickListener {

	private final FreezeVipCardActivity activity;

	public FreezeSubmitClickListener(FreezeVipCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.phone = activity.phoneEdit.getText().toString();
		activity.friendPhone = activity.friendPhoneEdit.getText().toString();
		activity.code = activity.codeEdit.getText().toString();
		activity.idCard = activity.idCardEdit.getText().toString();
		activity.oldPwd = activity.oldPwdEdit.getText().toString();
		FreezeVipCardActivity.submitFreeze(activity);
	}
}
