/*
 * Stores the third card-number segment, moves focus to the name field when exactly three
 * characters are present, and re-checks the submit state.
 */
package com.cylalix.zhongshang.user;

import android.text.Editable;

import com.cylalix.zhongshang.utils.SimpleTextWatcher;

/**
 * 卡号第三段（3 位），填满后到姓名。
 */
public class CardPart3Watcher extends SimpleTextWatcher {

	private final BindMememberActivity activity;

	public CardPart3Watcher(BindMememberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.part3 = s.toString();
		// This segment is three long, unlike the first two; so 4+4+3 gives an 11-character card
		// number.
		if (s.length() == 3) {
			activity.cardNameEdit.requestFocus();
		}
		// Runs on every edit, so the button follows partial input as well.
		activity.updateSubmitState();
	}
}
