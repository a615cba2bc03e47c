/*
 * Reads and writes the logged-in user's data through PreferenceUtils settings. saveLogon and
 * saveVip store a logon reply, the getters rebuild objects from those settings on each call, and
 * logout clears the login flags and token and then broadcasts exit_account. The only in-memory
 * state is an account from the server, cached together with the session it belongs to.
 */
package com.cylalix.zhongshang.user.model;

import android.content.Context;
import android.content.Intent;

import com.cylalix.zhongshang.home.model.CardInfo;
import com.cylalix.zhongshang.home.model.Points;
import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.utils.UserSession;

import org.json.JSONObject;

/**
 * 登录用户的资料。只有一个登录：都取自主登录（LoginActivity）存下的设置，
 * 会话 id 就是登录返回的 user_token。
 */
public class UserManager {

	private UserStatus account;
	/**
	 * The session id at the time account was set; a different current id makes getAccount ignore
	 * the cache.
	 */
	private String accountSession;

	private static String pref(String key) {
		// Every string read goes through here with an empty string as the second argument.
		return PreferenceUtils.getInstance().getSettingStr(key, "");
	}

	public String getSessionId() {
		return pref("user_token");
	}

	/** 用户资料 */
	public UserInfo getUserInfo() {
		UserInfo info = new UserInfo();
		info.setUserId(pref("user_id"));
		info.setPhone(pref("user_phone"));
		info.setAccount(pref("useraccount"));
		info.setNickName(pref("user_nickname"));
		// Maps stored text back to codes: "男" gives "0", "女" gives "1", anything else an empty
		// string; saveLogon does the reverse.
		info.setSex("男".equals(pref("user_sex")) ? "0" : "女".equals(pref("user_sex")) ? "1" : "");
		info.setAvatarUrl(pref("user_headimgurl"));
		info.setBirthday(pref("user_birthday"));
		info.setAge(pref("user_age"));
		info.setConstellation(pref("user_constellation"));
		return info;
	}

	/** 所在地区（省、市） */
	public Address getAddress() {
		Address address = new Address();
		address.setProvinceName(pref("user_province"));
		address.setCityName(pref("user_city"));
		return address;
	}

	/**
	 * 会员账户：服务器（account.info）给过本次登录的就用它，否则是登录时存下的会员卡和积分。
	 */
	public UserStatus getAccount() {
		// Example: after logout, user_token is emptied, so the ids differ and the fallback built
		// from settings is returned.
		if (account != null && getSessionId().equals(accountSession)) {
			return account;
		}
		CardInfo card = new CardInfo();
		card.setLevel(PreferenceUtils.getInstance().getSettingInt("vip_level", 0));
		card.setBadge(card.getLevel());
		card.setCardNumber(pref("vip_card"));
		Points points = new Points();
		points.setValue(PreferenceUtils.getInstance().getSettingInt("score", 0));
		return new UserStatus(card, points);
	}

	/** 记下服务器给的账户，属于本次登录 */
	public void setAccount(UserStatus account) {
		this.account = account;
		this.accountSession = getSessionId();
	}

	/** "1": 已绑定会员卡 */
	public String getVipType() {
		// Any non-empty vip_id counts as bound.
		return pref("vip_id").length() > 0 ? "1" : "0";
	}

	/** 1: 今天已签到 */
	public int getLoginState() {
		// Example: user "42" who signed today matches "42:" plus today's date; another user or
		// another day gives 0.
		return (pref("user_id") + ":" + UserSession.getCurrentDate()).equals(pref("sign_date")) ? 1 : 0;
	}

	/**
	 * 记下登录（account.logon、wechat.logon、account.bind）的应答：会话、用户资料（userInfo）、
	 * 会员卡与积分。
	 */
	public void saveLogon(JSONObject reply) {
		JSONObject info = reply.optJSONObject("userInfo");
		PreferenceUtils prefs = PreferenceUtils.getInstance();
		prefs.SetSettingBoolean("is_login", true);
		prefs.SetSettingString("user_token", reply.optString("sessionId"));
		prefs.SetSettingString("user_id", info.optString("userId"));
		prefs.SetSettingString("user_phone", info.optString("phone"));
		prefs.SetSettingString("user_nickname", info.optString("nickName"));
		prefs.SetSettingString("user_sex", "0".equals(info.optString("sex")) ? "男" : "1".equals(info.optString("sex")) ? "女" : "");
		prefs.SetSettingString("user_headimgurl", info.optString("avatarUrl"));
		prefs.SetSettingString("user_birthday", info.optString("birthday"));
		prefs.SetSettingString("user_age", info.optString("age"));
		prefs.SetSettingString("user_constellation", info.optString("constellation"));
		// The logon reply must also carry cardInfo and points objects, since saveVip reads them.
		saveVip(reply);
	}

	/** 记下应答中的会员卡（vipId、cardInfo）与积分（points） */
	public void saveVip(JSONObject reply) {
		PreferenceUtils prefs = PreferenceUtils.getInstance();
		prefs.SetSettingString("vip_id", reply.optString("vipId"));
		prefs.SetSettingInt("vip_level", reply.optJSONObject("cardInfo").optInt("level"));
		prefs.SetSettingString("vip_card", reply.optJSONObject("cardInfo").optString("cardNumber"));
		prefs.SetSettingInt("score", reply.optJSONObject("points").optInt("value"));
	}

	/** 退出登录，通知各页面（exit_account） */
	public void logout(Context context) {
		PreferenceUtils prefs = PreferenceUtils.getInstance();
		prefs.SetSettingBoolean("is_login", false);
		// Auto login, WeChat login and the saved password are reset along with the token.
		prefs.SetSettingBoolean("is_auto_login", false);
		prefs.SetSettingBoolean("user_wx_login", false);
		prefs.SetSettingString("userpassword", "");
		prefs.SetSettingString("user_token", "");
		// Sent after the settings change, so receivers already see the logged-out state.
		context.sendBroadcast(new Intent("exit_account"));
	}
}
