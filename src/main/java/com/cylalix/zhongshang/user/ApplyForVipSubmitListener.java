/*
 * Passes any click to the static ApplyForVipActivity.submitApplication with the activity given at
 * construction; the clicked view is not used.
 */
package com.cylalix.zhongshang.user;

import android.view.View;

/**
 * 提交会员卡申请。
 */
public class ApplyForVipSubmitListener implements View.OnClickListener {

	private final ApplyForVipActivity activity;

	public ApplyForVipSubmitListener(ApplyForVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ApplyForVipActivity.submitApplication(activity);
	}
}
