/*
 * Mutable holder for one order reminder. OrderAdapter builds its row from name, attr, num, price,
 * payState and createTime, and OrderItemClickListener uses orderId to open the order.
 */
package com.cylalix.zhongshang.message.bean;

/**
 * 订单提醒（推送类型 3）。
 */
public class OrderMessage {

	private String userPhone;
	/**
	 * Passed as the "orderid" extra to OrderDetailActivity when the row is tapped.
	 */
	private String orderId;
	private String name;
	private String attr;
	private String img;
	private int num;
	/**
	 * Price as a double, printed by string concatenation, so 59.9 appears as "59.9" and 60 as
	 * "60.0".
	 */
	private double price;
	/**
	 * Payment state as display text, appended to the content line unchanged.
	 */
	private String payState;
	private long createTime;
	/**
	 * Status code set through setStatus; nothing in this class interprets it.
	 */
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getPayState() {
		return payState;
	}

	public void setPayState(String payState) {
		this.payState = payState;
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
