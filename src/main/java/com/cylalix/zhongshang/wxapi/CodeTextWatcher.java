/*
 * Marks the code field's layout as filled whenever the code text is not empty.
 */
package com.cylalix.zhongshang.wxapi;

import android.text.Editable;

import com.cylalix.zhongshang.utils.SimpleTextWatcher;

/**
 * 填了验证码：这一栏标为已填。
 */
public class CodeTextWatcher extends SimpleTextWatcher {

	private final WXBindPhoneActivity activity;

	public CodeTextWatcher(WXBindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Deselects again when the text is cleared.
		activity.codeLayout.setSelected(s.length() > 0);
	}
}
