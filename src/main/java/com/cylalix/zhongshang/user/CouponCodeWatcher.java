/*
 * Enables the exchange button only while the code field holds at least one character; clearing the
 * field disables it again.
 */
package com.cylalix.zhongshang.user;

import android.text.Editable;

import com.cylalix.zhongshang.utils.SimpleTextWatcher;

/**
 * 填了兑换码才能兑换。
 */
public class CouponCodeWatcher extends SimpleTextWatcher {

	private final CounponExchangeActivity activity;

	public CouponCodeWatcher(CounponExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.submitButton.setEnabled(s.length() > 0);
	}
}
