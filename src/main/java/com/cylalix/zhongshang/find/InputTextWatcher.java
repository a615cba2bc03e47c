/*
 * Marks the send button selected while the reply input holds any text and unselected once the
 * input is empty. Only afterTextChanged acts, so each edit updates the state exactly once.
 */
package com.cylalix.zhongshang.find;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 回复输入框有字时发送按钮显示为可发送。
 */
public class InputTextWatcher implements TextWatcher {

	private final FindDetailActivity activity;

	public InputTextWatcher(FindDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.sendButton.setSelected(s.length() > 0);
	}
}
