/*
 * Login button on the lucky-draw result page. It opens the login activity through the result
 * activity's openActivity helper, passing null as the second argument.
 */
package com.cylalix.zhongshang.home;

import android.view.View;

import com.cylalix.zhongshang.user.LoginActivity;

/**
 * 抽奖结果页的"去登录"：打开登录页。
 */
public class LoginClickListener implements View.OnClickListener {

	private final LuckyDrawResultActivity activity;

	public LoginClickListener(LuckyDrawResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openActivity(LoginActivity.class, null);
	}
}
