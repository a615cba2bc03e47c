/*
 * Serializable order record with plain getters and setters. It holds four String ids, the three
 * double amounts order_sum, order_actual and order_discount, four int codes and counts, and the
 * two long times order_time and pay_time. It has no toString, so logging an instance prints the
 * default Object form.
 */
package com.cylalix.zhongshang.user.bean;

import java.io.Serializable;

public class OrderBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String order_id,store_id,user_id,ext_id;
	/**
	 * Amounts are binary doubles, so arithmetic on them is inexact. For example, 0.1 + 0.2 gives
	 * 0.30000000000000004, and derived totals need rounding before display.
	 */
	private double order_sum,order_actual,order_discount;
	/**
	 * state, order_type and order_mode are plain int codes; nothing in this class limits or checks
	 * their values.
	 */
	private int goods_num,order_type,order_mode,state;
	/**
	 * Both times are longs that default to 0 when never set. No unit is defined here and no
	 * conversion is done.
	 */
	private long order_time,pay_time;
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getStore_id() {
		return store_id;
	}
	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public double getOrder_sum() {
		return order_sum;
	}
	public void setOrder_sum(double order_sum) {
		this.order_sum = order_sum;
	}
	public int getGoods_num() {
		return goods_num;
	}
	public void setGoods_num(int goods_num) {
		this.goods_num = goods_num;
	}
	public long getOrder_time() {
		return order_time;
	}
	public void setOrder_time(long order_time) {
		this.order_time = order_time;
	}
	public String getExt_id() {
		return ext_id;
	}
	public void setExt_id(String ext_id) {
		this.ext_id = ext_id;
	}
	
	public long getPay_time() {
		return pay_time;
	}
	public void setPay_time(long pay_time) {
		this.pay_time = pay_time;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public double getOrder_actual() {
		return order_actual;
	}
	public void setOrder_actual(double order_actual) {
		this.order_actual = order_actual;
	}
	public double getOrder_discount() {
		return order_discount;
	}
	public void setOrder_discount(double order_discount) {
		this.order_discount = order_discount;
	}
	public int getOrder_type() {
		return order_type;
	}
	public void setOrder_type(int order_type) {
		this.order_type = order_type;
	}
	public int getOrder_mode() {
		return order_mode;
	}
	public void setOrder_mode(int order_mode) {
		this.order_mode = order_mode;
	}
	
	
}
