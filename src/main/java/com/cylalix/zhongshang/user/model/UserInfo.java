/*
 * Mutable holder of user profile fields filled through setters. UserManager.getUserInfo builds a
 * fresh one from stored settings on each call, so changing it does not change what is stored.
 */
package com.cylalix.zhongshang.user.model;

/**
 * 用户资料：编号、手机号、登录账号、昵称、性别（"0" 男，"1" 女）、头像、生日、年龄、星座。
 */
public class UserInfo {

	private String userId;
	private String phone;
	private String account;
	private String nickName;
	/**
	 * Uses the codes the class comment gives; UserManager maps any other stored text to an empty
	 * string.
	 */
	private String sex;
	private String avatarUrl;
	/**
	 * Birthday is kept as text, with no format enforced here.
	 */
	private String birthday;
	/**
	 * Age is text as stored, not a number.
	 */
	private String age;
	private String constellation;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}
}
