/*
 * Keeps the logged-in user's session on top of UserManager and caches server lists in static
 * fields shared by the whole process: regions, outlet cities and prize icon URLs. Each setter
 * stores the list it is given, and each getter returns whatever was last stored, which is null
 * until the first set. It also holds small helpers for today's date and for masking phone and
 * ID-card numbers.
 */
package com.cylalix.zhongshang.utils;

import android.content.Context;

import com.cylalix.zhongshang.myzs.bean.CityItem;
import com.cylalix.zhongshang.user.model.Region;
import com.cylalix.zhongshang.user.model.UserInfo;
import com.cylalix.zhongshang.user.model.UserManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 当前登录用户的会话（资料见 UserManager），以及会话里记下的服务器数据：地区、城市、奖品图标。
 */
public class UserSession extends UserManager {

	/**
	 * Built once when the class loads, and getInstance returns this same object to every caller.
	 */
	private static final UserSession instance = new UserSession();

	/** 奖品图标（account.prize）：d_icon 默认图标，p_icon 奖品图标，b_logo 品牌标志 */
	public static Map<String, String> iconUrls;
	private static List<Region> regionList;
	private static List<CityItem> cities;

	public static UserSession getInstance(Context context) {
		return instance;
	}

	public static boolean isLoggedIn() {
		// Login state comes from Tools, not from the fields of this object.
		return Tools.isLogin();
	}

	/** 今天的日期，yyyy-MM-dd */
	public static String getCurrentDate() {
		// Uses the default time zone and locale, with a new formatter on each call, so no
		// formatter instance is shared between threads.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** 登录的用户 */
	public UserInfo getUser() {
		return getUserInfo();
	}

	/** 省及其下的市（area.list），未取过为 null */
	public static List<Region> getRegionList() {
		return regionList;
	}

	public static void setRegionList(List<Region> list) {
		regionList = list;
	}

	/** 有门店的城市（outlet.city），未取过为 null */
	public static List<CityItem> getCities() {
		return cities;
	}

	public static void setCities(List<CityItem> list) {
		cities = list;
	}

	/** 手机号只露前三位和后四位 */
	public static String formatPhone(String phone) {
		// An 11-character number keeps 3 characters, then "****", then the last 4, so it stays 11
		// long. Anything shorter comes back unchanged, and a null phone throws
		// NullPointerException.
		return phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	/** 身份证号只露前四位和后四位 */
	public static String formatIdCard(String idCard) {
		if (idCard.length() <= 8) {
			return idCard;
		}
		StringBuilder sb = new StringBuilder(idCard.substring(0, 4));
		// The loop starts at 8, so it appends length minus 8 stars and the total length stays the
		// same: 18 characters become 4 + 10 stars + 4.
		for (int i = 8; i < idCard.length(); i++) {
			sb.append('*');
		}
		return sb.append(idCard.substring(idCard.length() - 4)).toString();
	}
}
