package com.cylalix.zhongshang.utils;

import android.content.Context;

import com.cylalix.zhongshang.home.model.CardInfo;
import com.cylalix.zhongshang.home.model.Points;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 当前登录用户的会话。只有一个登录：答案都取自主登录（LoginActivity）存下的设置，
 * 会话 id 就是登录返回的 user_token。
 */
public class UserSession {

	private static final UserSession instance = new UserSession();

	private final User user = new User();
	private Account account;
	private String accountSession;

	public static UserSession getInstance(Context context) {
		return instance;
	}

	public static boolean isLoggedIn() {
		return Tools.isLogin();
	}

	/** 今天的日期，yyyy-MM-dd */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public String getSessionId() {
		return PreferenceUtils.getInstance().getSettingStr("user_token", "");
	}

	public User getUser() {
		return user;
	}

	/**
	 * 会员账户：服务器（account.info）给过本次登录的就用它，否则是登录时存下的会员等级和积分。
	 */
	public Account getAccount() {
		if (account != null && getSessionId().equals(accountSession)) {
			return account;
		}
		CardInfo card = new CardInfo();
		card.setLevel(PreferenceUtils.getInstance().getSettingInt("vip_level", 0));
		Points points = new Points();
		points.setValue(PreferenceUtils.getInstance().getSettingInt("score", 0));
		return new Account(card, points);
	}

	/** 记下服务器给的账户，属于本次登录 */
	public void setAccount(Account account) {
		this.account = account;
		this.accountSession = getSessionId();
	}

	/** 登录的用户 */
	public static class User {

		public String getUserId() {
			return Tools.getUserid();
		}
	}

	/** 会员账户：会员卡（等级、成长值）与积分 */
	public static class Account {

		private final CardInfo cardInfo;
		private final Points points;

		public Account(CardInfo cardInfo, Points points) {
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
}
