/*
 * Reads codeEdit when the button is clicked and passes that text to requestExchange.
 */
package com.cylalix.zhongshang.user;

import android.view.View;

/**
 * 用填的兑换码兑换。
 */
public class CouponExchangeClickListener implements View.OnClickListener {

	private final CounponExchangeActivity activity;

	public CouponExchangeClickListener(CounponExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The text is sent as typed, without trimming, so leading or trailing spaces are part of
		// the code.
		CounponExchangeActivity.requestExchange(activity, activity.codeEdit.getText().toString());
	}
}
