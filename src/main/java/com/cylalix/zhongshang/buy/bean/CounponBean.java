/*
 * Serializable holder for one coupon with only getters and setters: ids and text are Strings, time
 * bounds are longs, amounts are doubles, and counts, types, modes and states are ints. No field is
 * validated, so each value stays exactly as set, and unset fields keep Java defaults of null, 0,
 * 0.0 or false. With serialVersionUID fixed at 1L, a copy serialized before a field is added still
 * reads back, with the added field at its default.
 */
package com.cylalix.zhongshang.buy.bean;

import java.io.Serializable;

public class CounponBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String coupon_id;

	private String store_id;

	private String coupon_title;

	private String coupon_image_big;

	private String coupon_image_small;

	/**
	 * start_time and end_time have no ordering check, so end_time can be set earlier than
	 * start_time without error.
	 */
	private long start_time;

	private long end_time;

	private int coupon_stow;

	private int coupon_share;

	private String coupon_content;

	/**
	 * coupon_type is a raw int with no constants or checks here, so any int value is accepted, as
	 * with coupon_mode below.
	 */
	private int coupon_type;

	/**
	 * coupon_sum, coupon_minus_target and coupon_minus are doubles that read 0.0 until set.
	 */
	private double coupon_sum;

	/**
	 * Unlike the numeric amounts around it, coupon_discount is text, so nothing here checks or
	 * parses it.
	 */
	private String coupon_discount;

	private double coupon_minus_target;

	private double coupon_minus;

	private String outlet_id;

	private String business_id;

	private int coupon_mode;

	/**
	 * coupon_total, receive_total and verify_total are independent ints; no relation between them
	 * is enforced, so receive_total may exceed coupon_total.
	 */
	private int coupon_total;

	private int receive_total;

	private int verify_total;

	/**
	 * verify_startTime and verify_endTime form a second long-valued window, separate from
	 * start_time and end_time and likewise unchecked.
	 */
	private long verify_startTime;

	private long verify_endTime;

	private int coupon_goodsnum;

	private String coupon_scope;

	private int receive_num;

	/**
	 * ischoose starts false, so a new coupon is unchosen until setIschoose(true) is called.
	 */
	private boolean ischoose;

	/**
	 * state is an unchecked int that reads 0 when never set.
	 */
	private int state;

	private String coupon_code;

	private String coupon_qrurl;
	
	private int outlet_type;
	
	private String coupon_condition;
	
	/**
	 * couponref_id is a String id kept apart from coupon_id; setting one never changes the other.
	 */
	private String couponref_id;

	public String getCoupon_id() {
		return coupon_id;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getCoupon_title() {
		return coupon_title;
	}

	public void setCoupon_title(String coupon_title) {
		this.coupon_title = coupon_title;
	}

	public String getCoupon_image_big() {
		return coupon_image_big;
	}

	public void setCoupon_image_big(String coupon_image_big) {
		this.coupon_image_big = coupon_image_big;
	}

	public String getCoupon_image_small() {
		return coupon_image_small;
	}

	public void setCoupon_image_small(String coupon_image_small) {
		this.coupon_image_small = coupon_image_small;
	}

	public long getStart_time() {
		return start_time;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public long getEnd_time() {
		return end_time;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}

	public int getCoupon_stow() {
		return coupon_stow;
	}

	public void setCoupon_stow(int coupon_stow) {
		this.coupon_stow = coupon_stow;
	}

	public int getCoupon_share() {
		return coupon_share;
	}

	public void setCoupon_share(int coupon_share) {
		this.coupon_share = coupon_share;
	}

	public String getCoupon_content() {
		return coupon_content;
	}

	public void setCoupon_content(String coupon_content) {
		this.coupon_content = coupon_content;
	}

	public int getCoupon_type() {
		return coupon_type;
	}

	public void setCoupon_type(int coupon_type) {
		this.coupon_type = coupon_type;
	}

	public double getCoupon_sum() {
		return coupon_sum;
	}

	public void setCoupon_sum(double coupon_sum) {
		this.coupon_sum = coupon_sum;
	}

	public String getCoupon_discount() {
		return coupon_discount;
	}

	public void setCoupon_discount(String coupon_discount) {
		this.coupon_discount = coupon_discount;
	}

	public double getCoupon_minus_target() {
		return coupon_minus_target;
	}

	public void setCoupon_minus_target(double coupon_minus_target) {
		this.coupon_minus_target = coupon_minus_target;
	}

	public double getCoupon_minus() {
		return coupon_minus;
	}

	public void setCoupon_minus(double coupon_minus) {
		this.coupon_minus = coupon_minus;
	}

	public String getOutlet_id() {
		return outlet_id;
	}

	public void setOutlet_id(String outlet_id) {
		this.outlet_id = outlet_id;
	}

	public String getBusiness_id() {
		return business_id;
	}

	public void setBusiness_id(String business_id) {
		this.business_id = business_id;
	}

	public int getCoupon_mode() {
		return coupon_mode;
	}

	public void setCoupon_mode(int coupon_mode) {
		this.coupon_mode = coupon_mode;
	}

	public int getCoupon_total() {
		return coupon_total;
	}

	public void setCoupon_total(int coupon_total) {
		this.coupon_total = coupon_total;
	}

	public int getReceive_total() {
		return receive_total;
	}

	public void setReceive_total(int receive_total) {
		this.receive_total = receive_total;
	}

	public int getVerify_total() {
		return verify_total;
	}

	public void setVerify_total(int verify_total) {
		this.verify_total = verify_total;
	}

	public long getVerify_startTime() {
		return verify_startTime;
	}

	public void setVerify_startTime(long verify_startTime) {
		this.verify_startTime = verify_startTime;
	}

	public long getVerify_endTime() {
		return verify_endTime;
	}

	public void setVerify_endTime(long verify_endTime) {
		this.verify_endTime = verify_endTime;
	}

	public int getCoupon_goodsnum() {
		return coupon_goodsnum;
	}

	public void setCoupon_goodsnum(int coupon_goodsnum) {
		this.coupon_goodsnum = coupon_goodsnum;
	}

	public String getCoupon_scope() {
		return coupon_scope;
	}

	public void setCoupon_scope(String coupon_scope) {
		this.coupon_scope = coupon_scope;
	}

	public int getReceive_num() {
		return receive_num;
	}

	public void setReceive_num(int receive_num) {
		this.receive_num = receive_num;
	}

	public boolean isIschoose() {
		return ischoose;
	}

	public void setIschoose(boolean ischoose) {
		this.ischoose = ischoose;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getCoupon_code() {
		return coupon_code;
	}

	public void setCoupon_code(String coupon_code) {
		this.coupon_code = coupon_code;
	}

	public String getCoupon_qrurl() {
		return coupon_qrurl;
	}

	public void setCoupon_qrurl(String coupon_qrurl) {
		this.coupon_qrurl = coupon_qrurl;
	}

	public int getOutlet_type() {
		return outlet_type;
	}

	public void setOutlet_type(int outlet_type) {
		this.outlet_type = outlet_type;
	}

	public String getCouponref_id() {
		return couponref_id;
	}

	public void setCouponref_id(String couponref_id) {
		this.couponref_id = couponref_id;
	}

	public String getCoupon_condition() {
		return coupon_condition;
	}

	public void setCoupon_condition(String coupon_condition) {
		this.coupon_condition = coupon_condition;
	}
	
	

}
