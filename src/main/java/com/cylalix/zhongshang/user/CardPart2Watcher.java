/*
 * Stores the second card-number segment, moves focus to the third field when exactly four
 * characters are present, and re-checks the submit state.
 */
package com.cylalix.zhongshang.user;

import android.text.Editable;

import com.cylalix.zhongshang.utils.SimpleTextWatcher;

/**
 * 卡号第二段（4 位），填满后到第三段。
 */
public class CardPart2Watcher extends SimpleTextWatcher {

	private final BindMememberActivity activity;

	public CardPart2Watcher(BindMememberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.part2 = s.toString();
		// Only a length of exactly 4 moves focus; shorter input stays in this field.
		if (s.length() == 4) {
			activity.part3Edit.requestFocus();
		}
		// Runs on every edit, so clearing a character here updates the button too.
		activity.updateSubmitState();
	}
}
