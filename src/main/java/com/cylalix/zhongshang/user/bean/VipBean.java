/*
 * Immutable holder of a card number read with optString, so a reply without cardCode gives an
 * empty string.
 */
package com.cylalix.zhongshang.user.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 手机号名下的会员卡（vip.phoneisvip）：卡号（11 位）。
 */
public class VipBean implements Serializable {

	private final String cardCode;

	public VipBean(JSONObject json) {
		cardCode = json.optString("cardCode");
	}

	public String getCardCode() {
		return cardCode;
	}
}
