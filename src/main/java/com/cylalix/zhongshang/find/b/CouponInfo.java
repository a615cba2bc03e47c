/*
 * Plain holder for a coupon's title, scope and end time.
 */
package com.cylalix.zhongshang.find.b;

/**
 * 帖子里附带的优惠券：名称、适用范围、截止时间（毫秒）。
 */
public class CouponInfo {

	private String title;
	private String scope;
	/**
	 * A long, because millisecond times go beyond the range of an int.
	 */
	private long endTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
