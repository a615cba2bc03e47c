/*
 * Immutable prize copied from a JSON object. Strings use optString and the validity bounds use
 * optLong, so a missing key yields an empty string or 0.
 */
package com.cylalix.zhongshang.user.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 抽中的奖品（account.prize）：state "0" 有效；iconType 为图标：
 * "0" 品牌标志，"1" 默认图标，"2" 奖品图标；有效期起止（毫秒）、使用范围、说明。
 */
public class PrizeBean implements Serializable {

	private final String state;
	private final String iconType;
	private final String imageUrl;
	private final String name;
	private final long validFrom;
	/**
	 * Milliseconds, so new Date(getValidTo()) gives the end; a missing value of 0 maps to the
	 * epoch.
	 */
	private final long validTo;
	private final String range;
	private final String description;

	public PrizeBean(JSONObject json) {
		state = json.optString("state");
		iconType = json.optString("iconType");
		imageUrl = json.optString("imageUrl");
		name = json.optString("name");
		validFrom = json.optLong("validFrom");
		validTo = json.optLong("validTo");
		range = json.optString("range");
		description = json.optString("description");
	}

	/**
	 * Compare with "0".equals(getState()), since the state is text.
	 */
	public String getState() {
		return state;
	}

	public String getIconType() {
		return iconType;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getName() {
		return name;
	}

	public long getValidFrom() {
		return validFrom;
	}

	public long getValidTo() {
		return validTo;
	}

	public String getRange() {
		return range;
	}

	public String getDescription() {
		return description;
	}
}
