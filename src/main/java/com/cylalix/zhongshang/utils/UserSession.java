package com.cylalix.zhongshang.utils;

import android.content.Context;

/**
 * 当前登录用户的会话。只有一个登录：答案都取自主登录（LoginActivity）存下的设置，
 * 会话 id 就是登录返回的 user_token。
 */
public class UserSession {

	private static final UserSession instance = new UserSession();

	private final User user = new User();

	public static UserSession getInstance(Context context) {
		return instance;
	}

	public static boolean isLoggedIn() {
		return Tools.isLogin();
	}

	public String getSessionId() {
		return PreferenceUtils.getInstance().getSettingStr("user_token", "");
	}

	public User getUser() {
		return user;
	}

	/** 登录的用户 */
	public static class User {

		public String getUserId() {
			return Tools.getUserid();
		}
	}
}
