/*
 * Passes any click to the static BindMememberActivity.submitBind with the activity given at
 * construction.
 */
package com.cylalix.zhongshang.user;

import android.view.View;

/**
 * 提交会员卡绑定。
 */
public class BindMemberSubmitListener implements View.OnClickListener {

	private final BindMememberActivity activity;

	public BindMemberSubmitListener(BindMememberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BindMememberActivity.submitBind(activity);
	}
}
