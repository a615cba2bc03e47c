/*
 * Mirrors VipIdCardWatcher for the name field: it stores the text in vipName first, then calls
 * updateSubmitState so it sees the new value.
 */
package com.cylalix.zhongshang.user;

import android.text.Editable;

import com.cylalix.zhongshang.utils.SimpleTextWatcher;

/**
 * 填的姓名：姓名和身份证号都填了才能提交。
 */
public class VipNameWatcher extends SimpleTextWatcher {

	private final ApplyForVipActivity activity;

	public VipNameWatcher(ApplyForVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.vipName = s.toString();
		ApplyForVipActivity.updateSubmitState(activity);
	}
}
