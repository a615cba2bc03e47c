/*
 * Keeps the phone row of GetPasByPhoneActivity in step with its field after each edit: the clear
 * icon is visible and the row selected while text is present, and once emptied the icon is GONE
 * and the row unselected.
 */
package com.cylalix.zhongshang.user;

import android.text.Editable;
import android.view.View;

import com.cylalix.zhongshang.utils.SimpleTextWatcher;

/**
 * 填了手机号：显示清除按钮，这一栏标为已填。
 */
public class GetPasPhoneWatcher extends SimpleTextWatcher {

	private final GetPasByPhoneActivity activity;

	public GetPasPhoneWatcher(GetPasByPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.phoneClearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		activity.phoneLayout.setSelected(s.length() > 0);
	}
}
