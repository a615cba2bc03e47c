/*
 * Holds a member's card info and points side by side; both references are final, set only by the
 * constructor and read back through the two getters.
 */
package com.cylalix.zhongshang.user.model;

import com.cylalix.zhongshang.home.model.CardInfo;
import com.cylalix.zhongshang.home.model.Points;

/**
 * 会员账户：会员卡（等级、成长值、卡号）与积分。
 */
public class UserStatus {

	private final CardInfo cardInfo;
	private final Points points;

	public UserStatus(CardInfo cardInfo, Points points) {
		this.cardInfo = cardInfo;
		this.points = points;
	}

	public CardInfo getCardInfo() {
		return cardInfo;
	}

	public Points getPoints() {
		return points;
	}
}
