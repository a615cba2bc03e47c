/*
 * Logs the user out through UserSession, then closes the current page with the right-to-left
 * transition.
 */
package com.cylalix.zhongshang.user;

import android.view.View;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.utils.UserSession;

/**
 * 确定退出账号。
 */
public class ConfirmLogoutListener implements View.OnClickListener {

	private final BaseActivity activity;

	public ConfirmLogoutListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The logout runs first, so the session is already cleared when the page goes away.
		UserSession.getInstance(activity).logout(activity);
		activity.finishAct_RightToLeft();
	}
}
