/*
 * Describes one activity entry as a serializable data bean. It holds an id, image, name,
 * per-person number, start and end times, two prices, a rule-type code and a description. Every
 * field has only a matching getter and setter with no checks, so the bean carries values unchanged
 * and unset numbers read as 0.
 */
package com.cylalix.zhongshang.buy.bean;

import java.io.Serializable;

public class HotActivityBean implements Serializable {

    /**
     * Kept at 1 so serialized copies stay readable after field changes.
     */
    private static final long serialVersionUID = 1L;
    
    private String activity_id;
    private String activity_image;
    private String activity_name;		//活动共享
	private int ext_pernumber;
	private long activity_starttime;		//活动共享
	private long activity_endtime;			//活动共享
	/**
	 * goods_price and groupprice are separate doubles; nothing here ties one to the other or
	 * requires either to be lower.
	 */
	private double goods_price;		//活动共享
	private double groupprice;		//活动共享
	/**
	 * The rule type is a bare int code, and an unset bean reports 0.
	 */
	private int activity_ruletype;			//活动共享
	private String activity_about;			//活动共享
	
	public String getActivity_id() {
		return activity_id;
	}
	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}
	public String getActivity_image() {
		return activity_image;
	}
	public void setActivity_image(String activity_image) {
		this.activity_image = activity_image;
	}
	public String getActivity_name() {
		return activity_name;
	}
	public void setActivity_name(String activity_name) {
		this.activity_name = activity_name;
	}
	public int getExt_pernumber() {
		return ext_pernumber;
	}
	public void setExt_pernumber(int ext_pernumber) {
		this.ext_pernumber = ext_pernumber;
	}
	public long getActivity_starttime() {
		return activity_starttime;
	}
	public void setActivity_starttime(long activity_starttime) {
		this.activity_starttime = activity_starttime;
	}
	public long getActivity_endtime() {
		return activity_endtime;
	}
	public void setActivity_endtime(long activity_endtime) {
		this.activity_endtime = activity_endtime;
	}
	public double getGoods_price() {
		return goods_price;
	}
	public void setGoods_price(double goods_price) {
		this.goods_price = goods_price;
	}
	public double getGroupprice() {
		return groupprice;
	}
	public void setGroupprice(double groupprice) {
		this.groupprice = groupprice;
	}
	public int getActivity_ruletype() {
		return activity_ruletype;
	}
	public void setActivity_ruletype(int activity_ruletype) {
		this.activity_ruletype = activity_ruletype;
	}
	public String getActivity_about() {
		return activity_about;
	}
	public void setActivity_about(String activity_about) {
		this.activity_about = activity_about;
	}
	
	
	
}
