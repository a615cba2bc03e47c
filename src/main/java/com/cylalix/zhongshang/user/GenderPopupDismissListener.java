/*
 * Dismisses genderPopup on any click of the view it is set on; the gender already shown in
 * genderText is left as is.
 */
package com.cylalix.zhongshang.user;

import android.view.View;

/**
 * 点性别弹出框的空白处：关闭它。
 */
public class GenderPopupDismissListener implements View.OnClickListener {

	private final UserInfoActivity activity;

	public GenderPopupDismissListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.genderPopup.dismiss();
	}
}
