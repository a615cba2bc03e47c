/*
 * After every nickname edit, asks UserInfoActivity to refresh its save button through
 * updateSaveButton.
 */
package com.cylalix.zhongshang.user;

import android.text.Editable;

import com.cylalix.zhongshang.utils.SimpleTextWatcher;

/**
 * 昵称改了：看是否有要保存的修改。
 */
public class NicknameWatcher extends SimpleTextWatcher {

	private final UserInfoActivity activity;

	public NicknameWatcher(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.updateSaveButton();
	}
}
