/*
 * Keeps idCard on BindMememberActivity equal to the ID-number field's text, then re-checks the
 * submit state after each edit.
 */
package com.cylalix.zhongshang.user;

import android.text.Editable;

import com.cylalix.zhongshang.utils.SimpleTextWatcher;

/**
 * 填的身份证号。
 */
public class BindIdCardWatcher extends SimpleTextWatcher {

	private final BindMememberActivity activity;

	public BindIdCardWatcher(BindMememberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.idCard = s.toString();
		// Called after idCard is stored, so the check sees the new value.
		activity.updateSubmitState();
	}
}
