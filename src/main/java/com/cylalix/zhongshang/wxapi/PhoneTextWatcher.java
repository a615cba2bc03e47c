/*
 * Shows the phone field's clear button and marks its layout as filled while the text is not empty.
 */
package com.cylalix.zhongshang.wxapi;

import android.text.Editable;
import android.view.View;

import com.cylalix.zhongshang.utils.SimpleTextWatcher;

/**
 * 填了手机号：显示清除按钮，这一栏标为已填。
 */
public class PhoneTextWatcher extends SimpleTextWatcher {

	private final WXBindPhoneActivity activity;

	public PhoneTextWatcher(WXBindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Both views follow the same test, so they always change together.
		activity.clearPhoneButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		activity.phoneLayout.setSelected(s.length() > 0);
	}
}
