/*
 * Treats the activity's pwdValues array as a row of slots filled from the left. A digit goes into
 * the first null slot, and a delete empties the last filled slot; pwdViews at the same index
 * mirrors each change.
 */
package com.cylalix.zhongshang.qrcode;

/**
 * 输入支付密码：数字填进下一格（显示为圆点），删除键清掉最后一格。
 */
public class ResetKeywordListener implements KeywordListener {

	private final ResetPasswordActivity activity;

	public ResetKeywordListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyword(String digit) {
		// Once every slot is full, further digits are dropped. For example, with two slots filled
		// the next digit lands at index 2.
		for (int i = 0; i < activity.pwdValues.length; i++) {
			if (activity.pwdValues[i] == null) {
				activity.pwdValues[i] = digit;
				activity.pwdViews[i].setText("●");
				return;
			}
		}
	}

	@Override
	public void onDelete() {
		for (int i = activity.pwdValues.length - 1; i >= 0; i--) {
			if (activity.pwdValues[i] != null) {
				activity.pwdValues[i] = null;
				activity.pwdViews[i].setText("");
				return;
			}
		}
	}
}
