/*
 * Keeps the confirm-password row of GetPasByPhoneActivity in step with its field after each edit:
 * the clear icon is visible and the row selected while text is present, and once emptied the icon
 * is GONE and the row unselected.
 */
package com.cylalix.zhongshang.user;

import android.text.Editable;
import android.view.View;

import com.cylalix.zhongshang.utils.SimpleTextWatcher;

/**
 * 填了确认的密码：显示清除按钮，这一栏标为已填。
 */
public class GetPasConfirmWatcher extends SimpleTextWatcher {

	private final GetPasByPhoneActivity activity;

	public GetPasConfirmWatcher(GetPasByPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.confirmClearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		activity.confirmLayout.setSelected(s.length() > 0);
	}
}
