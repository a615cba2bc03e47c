/*
 * Mutable holder for one coupon reminder. CouponAdapter shows name as the title, endTime in the
 * content line and createTime as the row time.
 */
package com.cylalix.zhongshang.message.bean;

/**
 * 优惠券到期提醒（推送类型 4）。
 */
public class CouponMessage {

	private String userPhone;
	private String couponId;
	private String name;
	private String img;
	/**
	 * The coupon type is held as a String, unlike the int codes kept in the other beans.
	 */
	private String couponType;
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

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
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

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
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
