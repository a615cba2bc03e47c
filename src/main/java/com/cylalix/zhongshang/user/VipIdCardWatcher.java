/*
 * Copies each edit of the ID card field into ApplyForVipActivity.vipIdCard, then rechecks the
 * submit button; the copy comes first so updateSubmitState sees the new text.
 */
package com.cylalix.zhongshang.user;

import android.text.Editable;

import com.cylalix.zhongshang.utils.SimpleTextWatcher;

/**
 * 填的身份证号：姓名和身份证号都填了才能提交。
 */
public class VipIdCardWatcher extends SimpleTextWatcher {

	private final ApplyForVipActivity activity;

	public VipIdCardWatcher(ApplyForVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.vipIdCard = s.toString();
		ApplyForVipActivity.updateSubmitState(activity);
	}
}
