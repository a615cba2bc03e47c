/*
 * Handles the reply to binding a WeChat account to a phone number. On success it stores the logon,
 * records WeChat login and the openId in preferences, broadcasts "login_success", and then asks
 * the server whether the phone number has a membership card. On failure it shows the server's
 * message.
 */
package com.cylalix.zhongshang.wxapi;

import android.content.Intent;

import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.utils.RouterRequest;
import com.cylalix.zhongshang.utils.UserSession;

import org.json.JSONObject;

/**
 * 微信账号绑定了手机号：登录成为这个账号，再看这个手机号是不是会员。
 */
public class BindCallback implements RouterRequest.Callback {

	private final WXBindPhoneActivity activity;

	public BindCallback(WXBindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		// The session is saved before the broadcast, so receivers see the user as logged in.
		UserSession.getInstance(activity).saveLogon(reply);
		PreferenceUtils.getInstance().SetSettingString("user_openid", activity.wxUserInfo.getOpenId());
		PreferenceUtils.getInstance().SetSettingBoolean("user_wx_login", true);
		// ImageLoginReceiver and TextLoginReceiver update their views on this action.
		activity.sendBroadcast(new Intent("login_success"));
		// The membership check runs only after a successful bind.
		WXBindPhoneActivity.requestVipCheck(activity);
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
