/*
 * After the result dialog is confirmed, clears codeEdit; with CouponCodeWatcher attached, this
 * also disables the exchange button.
 */
package com.cylalix.zhongshang.user;

import android.view.View;

/**
 * 看过兑换结果：清空兑换码，可以再兑换。
 */
public class ExchangeResultConfirmListener implements View.OnClickListener {

	private final CounponExchangeActivity activity;

	public ExchangeResultConfirmListener(CounponExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.codeEdit.setText("");
	}
}
