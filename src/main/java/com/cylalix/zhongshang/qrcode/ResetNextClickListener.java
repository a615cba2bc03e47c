/*
 * On click, shows a toast and stops unless isPasswordComplete is true. Otherwise it joins
 * pwdValues in slot order and passes the string to setPayPassword; for example, slots 1 to 6 give
 * 123456.
 */
package com.cylalix.zhongshang.qrcode;

import android.view.View;

/**
 * 六位都填了：提交支付密码。
 */
public class ResetNextClickListener implements View.OnClickListener {

	private final ResetPasswordActivity activity;

	public ResetNextClickListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!ResetPasswordActivity.isPasswordComplete(activity)) {
			activity.showToast(activity, "请输入6位支付密码");
			return;
		}
		StringBuilder pwd = new StringBuilder();
		for (String digit : activity.pwdValues) {
			pwd.append(digit);
		}
		ResetPasswordActivity.setPayPassword(activity, pwd.toString());
	}
}
