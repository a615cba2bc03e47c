/*
 * Mutable holder for one feedback reply. Because it is Serializable, a whole instance can travel
 * as an Intent extra. FeedBackAdapter reads orderContent, replyContent and replyTime to build a
 * row.
 */
package com.cylalix.zhongshang.message.bean;

import java.io.Serializable;

/**
 * 意见反馈的回复（推送类型 6）：order* 是用户的反馈，reply* 是回复，rate 是回复的评分。
 */
public class FdMessage implements Serializable {

	private String userPhone;
	/**
	 * Id of the feedback entry that this reply answers.
	 */
	private String orderId;
	/**
	 * Text of the user's feedback, shown after "问：" in the row title.
	 */
	private String orderContent;
	private long orderTime;
	private int orderType;
	private String replyId;
	/**
	 * Body of the reply; it may contain HTML markup, which the adapter renders as styled text.
	 */
	private String replyContent;
	/**
	 * Shown as the row time; 0 leaves the time view blank.
	 */
	private long replyTime;
	/**
	 * Rating given to the reply, stored as a whole number.
	 */
	private int rate;
	private long createTime;
	private int status;

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderContent() {
		return orderContent;
	}

	public void setOrderContent(String orderContent) {
		this.orderContent = orderContent;
	}

	public long getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(long orderTime) {
		this.orderTime = orderTime;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public String getReplyId() {
		return replyId;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public long getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(long replyTime) {
		this.replyTime = replyTime;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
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
