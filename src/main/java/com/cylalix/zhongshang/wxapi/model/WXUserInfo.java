/*
 * Holds the WeChat user returned by login as an immutable Serializable record, so it can travel in
 * intents and bundles.
 */
package com.cylalix.zhongshang.wxapi.model;

import java.io.Serializable;

/**
 * 微信登录得到的微信用户：openId、昵称、性别（"1" 男，"2" 女）。
 */
public class WXUserInfo implements Serializable {

	private final String openId;
	private final String nickname;
	/**
	 * Kept as the string code, not as an enum.
	 */
	private final String sex;

	public WXUserInfo(String openId, String nickname, String sex) {
		this.openId = openId;
		this.nickname = nickname;
		this.sex = sex;
	}

	public String getOpenId() {
		return openId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSex() {
		return sex;
	}
}
