/*
 * Keeps cardName on BindMememberActivity equal to the name field's text, then re-checks the submit
 * state after each edit.
 */
package com.cylalix.zhongshang.user;

import android.text.Editable;

import com.cylalix.zhongshang.utils.SimpleTextWatcher;

/**
 * 填的持卡人姓名。
 */
public class BindCardNameWatcher extends SimpleTextWatcher {

	private final BindMememberActivity activity;

	public BindCardNameWatcher(BindMememberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.cardName = s.toString();
		// Called after cardName is stored, so the check sees the new value.
		activity.updateSubmitState();
	}
}
