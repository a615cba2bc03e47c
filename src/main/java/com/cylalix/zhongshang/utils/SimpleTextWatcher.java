/*
 * Gives empty beforeTextChanged and onTextChanged bodies, so subclasses implement only
 * afterTextChanged.
 */
package com.cylalix.zhongshang.utils;

import android.text.TextWatcher;

/**
 * 只关心改完后的文字（afterTextChanged）的 TextWatcher。
 */
public abstract class SimpleTextWatcher implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
