/*
 * Marks the verification-code row of GetPasByPhoneActivity as filled, through the row layout's
 * selected state, whenever its field holds any text.
 */
package com.cylalix.zhongshang.user;

import android.text.Editable;

import com.cylalix.zhongshang.utils.SimpleTextWatcher;

/**
 * 填了验证码：这一栏标为已填。
 */
public class GetPasCodeWatcher extends SimpleTextWatcher {

	private final GetPasByPhoneActivity activity;

	public GetPasCodeWatcher(GetPasByPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.codeLayout.setSelected(s.length() > 0);
	}
}
