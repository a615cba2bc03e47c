/*
 * Copies each edit of the consignee field into UserAddAddressActivity.nameView, which is where
 * submission reads the name.
 */
package com.cylalix.zhongshang.user;

import android.text.Editable;

import com.cylalix.zhongshang.utils.SimpleTextWatcher;

/**
 * 填的收货人：提交时读它。
 */
public class NameWatcher extends SimpleTextWatcher {

	private final UserAddAddressActivity activity;

	public NameWatcher(UserAddAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.nameView.setText(s);
	}
}
