/*
 * Forwards the clicked key's text to the KeywordView's listener as the digit. Empty key text or a
 * null listener is ignored, and the clicked view must be a TextView.
 */
package com.cylalix.zhongshang.qrcode;

import android.view.View;
import android.widget.TextView;

/**
 * 按了数字键：把键上的数字交给键盘的监听者。
 */
public class DigitClickListener implements View.OnClickListener {

	private final KeywordView view;

	public DigitClickListener(KeywordView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		String digit = ((TextView) v).getText().toString();
		if (view.listener != null && digit.length() > 0) {
			view.listener.onKeyword(digit);
		}
	}
}
