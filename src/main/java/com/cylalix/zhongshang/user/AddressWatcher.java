/*
 * Copies each edit of the detailed-address field into the activity's addressView, where the submit
 * step reads it.
 */
package com.cylalix.zhongshang.user;

import android.text.Editable;

import com.cylalix.zhongshang.utils.SimpleTextWatcher;

/**
 * 填的详细地址：提交时读它。
 */
public class AddressWatcher extends SimpleTextWatcher {

	private final UserAddAddressActivity activity;

	public AddressWatcher(UserAddAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every change, so addressView always holds the full latest text, including an
		// empty one.
		activity.addressView.setText(s);
	}
}
