/*
 * Stores the first card-number segment, moves focus to the second field when exactly four
 * characters are present, and re-checks the submit state.
 */
package com.cylalix.zhongshang.user;

import android.text.Editable;

import com.cylalix.zhongshang.utils.SimpleTextWatcher;

/**
 * 卡号第一段（4 位），填满后到第二段。
 */
public class CardPart1Watcher extends SimpleTextWatcher {

	private final BindMememberActivity activity;

	public CardPart1Watcher(BindMememberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.part1 = s.toString();
		// Only a length of exactly 4 moves focus; deleting back below 4 leaves focus here.
		if (s.length() == 4) {
			activity.part2Edit.requestFocus();
		}
		// Runs on every edit, not just a full one, so a partly filled number can switch the button
		// off again.
		activity.updateSubmitState();
	}
}
