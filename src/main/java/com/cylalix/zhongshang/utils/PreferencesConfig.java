/*
 * String constants used as storage keys for login state, saved credentials, token, VIP data,
 * profile fields, score and search history. Only the string values tie to stored data: changing a
 * value leaves anything saved under the old key unread.
 */
package com.cylalix.zhongshang.utils;

/**
 * Field names and key values differ in form, for example USER_account holds "useraccount" and
 * isLogin holds "is_login", so check the value when matching stored data.
 */
public class PreferencesConfig {
	
	/**
	 * 是否登录
	 * */
	public static final String isLogin = "is_login";
	/**
	 * 是否自动登录
	 * */
	public static final String isAutoLogin = "is_auto_login";
	
	/**
	 * 上次登录用户手机号
	 * */
	public static final String USER_account = "useraccount";
	
	/**
	 * 上次登录用户密码
	 * */
	public static final String USER_password = "userpassword";
	
	/**
     * 用户登录令牌
     */
	public static final String USER_TOKEN = "user_token";
	/**
	 * 用户ID
	 * */
	public static final String USER_ID = "user_id";
	
	/**
     * VIP判断
     */
	public static final String VIP_ISACTIVE = "vip_isactive";
	/**
     * VIP授权码
     */
	public static final String VIP_CARD = "vip_card";
	/**
     * VIP 等级
     */
	public static final String VIP_LEVEL = "vip_level";
	/**
     * VIP ID
     */
	public static final String VIP_ID = "vip_id";
	
	/**
	 * 用户二维码地址
	 * */
	public static final String USER_QRURL = "user_qr_url";
	
	/**
	 * 用户头像地址
	 * */
	public static final String USER_HEADIMGURL = "user_headimgurl";
	/**
     * 用户名(登录账号/手机号)
     */
	public static final String USER_LOGINNAME = "user_loginname";
	/**
     * 用户昵称
     */
	public static final String USER_NICKNAME = "user_nickname";
	/**
     * 用户性别
     */
	public static final String USER_SEX = "user_sex";
	/**
     * 用户邮箱
     */
	public static final String USER_EMAIL = "user_email";
	/**
     * 用户所在城市
     */
	public static final String USER_CITY = "user_city";
	/**
     * 用户所在省份
     */
	public static final String USER_PROVINCE = "user_province";
	/**
     * 用户电话
     */
	public static final String USER_PHONE = "user_phone";
	/**
	 * 用户积分
	 * */
	public static final String SCORE = "score";
	/**
	 * 历史搜索
	 * */
	public static final String BRAND_HISTORY = "brand_history";
}
