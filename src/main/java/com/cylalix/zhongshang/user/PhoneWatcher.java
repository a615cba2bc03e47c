/*
 * Copies each edit of the phone field into UserAddAddressActivity.phoneView, which is where
 * submission reads the number.
 */
package com.cylalix.zhongshang.user;

import android.text.Editable;

import com.cylalix.zhongshang.utils.SimpleTextWatcher;

/**
 * 填的电话：提交时读它。
 */
public class PhoneWatcher extends SimpleTextWatcher {

	private final UserAddAddressActivity activity;

	public PhoneWatcher(UserAddAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.phoneView.setText(s);
	}
}
