package com.cylalix.zhongshang.user.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 手机号名下的会员卡（vip.phoneisvip）：卡号（11 位）与持卡人。
 */
public class VipBean implements Serializable {

	private final String cardCode;
	private final String name;

	public VipBean(JSONObject json) {
		cardCode = json.optString("cardCode");
		name = json.optString("name");
	}

	public String getCardCode() {
		return cardCode;
	}

	public String getName() {
		return name;
	}
}
