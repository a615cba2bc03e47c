/*
 * Copies each edit of the watched text into UserAddAddressActivity.zipView, where the submit step
 * reads the postcode.
 */
package com.cylalix.zhongshang.user;

import android.text.Editable;

import com.cylalix.zhongshang.utils.SimpleTextWatcher;

/**
 * 填的邮编：提交时读它。
 */
public class ZipWatcher extends SimpleTextWatcher {

	private final UserAddAddressActivity activity;

	public ZipWatcher(UserAddAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.zipView.setText(s);
	}
}
