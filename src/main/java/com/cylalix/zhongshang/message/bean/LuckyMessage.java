/*
 * Mutable holder for one lucky-draw reminder. LuckyAdapter uses name as the title, endTime in the
 * content line and createTime as the row time; the adapter does not read luckyId or img.
 */
package com.cylalix.zhongshang.message.bean;

/**
 * 抽奖到期提醒（推送类型 5）。
 */
public class LuckyMessage {

	private String userPhone;
	private String luckyId;
	private String name;
	private String img;
	/**
	 * Expiry timestamp printed after "有效期至"; 0 prints no date.
	 */
	private long endTime;
	/**
	 * Shown as the row time; 0 leaves the time view blank.
	 */
	private long createTime;
	private int status;

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getLuckyId() {
		return luckyId;
	}

	public void setLuckyId(String luckyId) {
		this.luckyId = luckyId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
