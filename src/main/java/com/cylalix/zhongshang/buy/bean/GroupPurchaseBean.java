/*
 * Serializable holder for one group-purchase promotion entry: promotion and goods ids and names,
 * an image URL, a time window, current and previous prices, counts and several int codes. It has
 * only getters and setters, so values are stored exactly as given and unset fields keep Java
 * defaults of null, 0 or 0.0.
 */
package com.cylalix.zhongshang.buy.bean;

import java.io.Serializable;

public class GroupPurchaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String promotion_name;
	
	private String goods_name;
	
	/**
	 * goods_id and promotion_id are Strings, while ext_id below is an int, so these ids are not
	 * directly comparable.
	 */
	private String goods_id;

	private String imgurl;
	
	/**
	 * limit_count is a plain int with no bound, so zero and negative values are accepted.
	 */
	private int limit_count;
	
	/**
	 * starttime and endtime are unchecked longs, so endtime may be set earlier than starttime.
	 */
	private long starttime;
	
	private long endtime;
	
	/**
	 * price and oldprice are independent doubles; nothing here derives one from the other or keeps
	 * price below oldprice.
	 */
	private double price;
	
	private double oldprice;
	
	/**
	 * status and state are two separate int fields with their own accessors, and setting one never
	 * changes the other.
	 */
	private int status;
	
	private String promotion_id;
	
	/**
	 * ext_totalnumber, ext_totaluser, ext_number and totalrss are ints with no relation enforced
	 * among them.
	 */
	private int ext_totalnumber;
	
	private int ext_totaluser;
	
	private int ext_number;
	
	private int totalrss;
	
	private int activity_ruletype;
	
	private int ext_id;
	
	private int state;
	
	private String activity_about;

	public String getPromotion_name() {
		return promotion_name;
	}

	public void setPromotion_name(String promotion_name) {
		this.promotion_name = promotion_name;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public int getLimit_count() {
		return limit_count;
	}

	public void setLimit_count(int limit_count) {
		this.limit_count = limit_count;
	}

	public long getStarttime() {
		return starttime;
	}

	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}

	public long getEndtime() {
		return endtime;
	}

	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getOldprice() {
		return oldprice;
	}

	public void setOldprice(double oldprice) {
		this.oldprice = oldprice;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getPromotion_id() {
		return promotion_id;
	}

	public void setPromotion_id(String promotion_id) {
		this.promotion_id = promotion_id;
	}

	public int getExt_totalnumber() {
		return ext_totalnumber;
	}

	public void setExt_totalnumber(int ext_totalnumber) {
		this.ext_totalnumber = ext_totalnumber;
	}

	public int getExt_totaluser() {
		return ext_totaluser;
	}

	public void setExt_totaluser(int ext_totaluser) {
		this.ext_totaluser = ext_totaluser;
	}
	
	

	public int getExt_number() {
		return ext_number;
	}

	public void setExt_number(int ext_number) {
		this.ext_number = ext_number;
	}

	public int getTotalrss() {
		return totalrss;
	}

	public void setTotalrss(int totalrss) {
		this.totalrss = totalrss;
	}

	public int getActivity_ruletype() {
		return activity_ruletype;
	}

	public void setActivity_ruletype(int activity_ruletype) {
		this.activity_ruletype = activity_ruletype;
	}

	public int getExt_id() {
		return ext_id;
	}

	public void setExt_id(int ext_id) {
		this.ext_id = ext_id;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getActivity_about() {
		return activity_about;
	}

	public void setActivity_about(String activity_about) {
		this.activity_about = activity_about;
	}

}
