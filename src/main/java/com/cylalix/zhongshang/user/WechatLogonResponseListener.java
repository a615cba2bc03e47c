/*
 * Handles the WeChat logon reply exactly as LogonResponseListener does.
 */
package com.cylalix.zhongshang.user;

/**
 * 微信账号重新登录的结果，同账号登录。
 */
public class WechatLogonResponseListener extends LogonResponseListener {

	public WechatLogonResponseListener(UserInfoActivity activity) {
		super(activity);
	}
}
