/*
 * Serializable record of one coupon grabber: name, phone, head image and creation time, each of
 * which can only be set.
 */
package com.cylalix.zhongshang.buy.bean;

import java.io.Serializable;

/**
 * A user who grabbed a red packet (accountCouponGroupList of coupongroupdetail.do).
 */
public class CounponUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;

	private String userphone;

	private String headimg;

	/**
	 * The creation time is a long, and this class fixes no unit for it.
	 */
	private long createTime;

	public void setName(String name) {
		this.name = name;
	}

	public void setUserphone(String userphone) {
		this.userphone = userphone;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
