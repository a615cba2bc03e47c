/*
 * Plain holder for user data with getters and setters; nothing here parses JSON or checks values,
 * so callers fill it field by field.
 */
package com.cylalix.zhongshang.user.bean;

/**
 * 用户信息 (userinfo of login.do), with its VIP data when the reply has one.
 */
public class UserBean {
	/**
	 * Every field starts null and keeps whatever string its setter gets.
	 */
	private String user_id;

	private String user_phone;

	private String user_email;

	private String user_name;

	private String user_loginname;

	private String user_icon;

	private String user_province;

	private String user_city;

	/**
	 * Stored as given; unlike UserManager, nothing here maps it between text and codes.
	 */
	private String user_sex;

	/**
	 * URL string only; nothing here fetches or validates it.
	 */
	private String qr_url;

	/**
	 * Kept as a plain string; this class does not check or expire it.
	 */
	private String token;

	private String create_time;

	private String logintime;

	/**
	 * Null until setVipbean is called, so check getVipbean before use.
	 */
	private VipInfo vipbean;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_phone() {
		return user_phone;
	}

	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}

	public String getUser_email() {
		return user_email;
	}

	public void setUser_email(String user_email) {
		this.user_email = user_email;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_loginname() {
		return user_loginname;
	}

	public void setUser_loginname(String user_loginname) {
		this.user_loginname = user_loginname;
	}

	public String getUser_icon() {
		return user_icon;
	}

	public void setUser_icon(String user_icon) {
		this.user_icon = user_icon;
	}

	public String getUser_province() {
		return user_province;
	}

	public void setUser_province(String user_province) {
		this.user_province = user_province;
	}

	public String getUser_city() {
		return user_city;
	}

	public void setUser_city(String user_city) {
		this.user_city = user_city;
	}

	public String getUser_sex() {
		return user_sex;
	}

	public void setUser_sex(String user_sex) {
		this.user_sex = user_sex;
	}

	public String getQr_url() {
		return qr_url;
	}

	public void setQr_url(String qr_url) {
		this.qr_url = qr_url;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setLogintime(String logintime) {
		this.logintime = logintime;
	}

	public VipInfo getVipbean() {
		return vipbean;
	}

	public void setVipbean(VipInfo vipbean) {
		this.vipbean = vipbean;
	}
}
