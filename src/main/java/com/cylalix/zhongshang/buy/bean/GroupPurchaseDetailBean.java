/*
 * Holds an activity detail response as a serializable data bean. It carries a status code and
 * message, the activity's price, rule, name and time window, participation and engagement
 * counters, a state code, and a nested GoodsBean. Each field is reached only through a plain
 * getter and setter pair whose property name matches the field name, so get/setResult_code maps to
 * the property result_code. No method checks or derives anything: values stay exactly as set, and
 * unset fields keep Java defaults (null, 0 or 0.0).
 */
package com.cylalix.zhongshang.buy.bean;

import java.io.Serializable;

public class GroupPurchaseDetailBean implements Serializable {

	/**
	 * Fixed at 1 so Java serialization keeps accepting streams written before fields were added or
	 * removed. Changing it breaks that compatibility.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * This is a String, so compare it with equals; it is null when never set.
	 */
	private String result_code; // 1 成功
	private String result_msg;
	private String activity_about;
	private double goods_groupprice;		//活动共享，参与当前活动需要支付的商品价格
	private String rule_content;		//活动共享
	private String activityrule_id;			//活动共享
	private String activity_name;		//活动共享 商品活动名称
	private int ext_pernumber;
	/**
	 * The start, end and service times are raw longs with no unit fixed by this class, so compare
	 * them only against values in the same unit.
	 */
	private long activity_starttime;		//活动共享
	private long activity_endtime;			//活动共享
	private long servicetime;
	private int ext_totalnumber;
	private int ext_totaluser;
    private int ext_number;     //已参加人数
	private int totalpraise;	//点赞总数
	private int totalshare;		//分享总数
	private int totalrss;		//关注总数
    /**
     * An unset bean reads 0 here, which is none of the listed codes.
     */
    private int state;          //当前活动状态,1预热,2开始,3结束
	
	/**
	 * Stored and returned as the same reference, so changes made through the getter's result alter
	 * this bean's goods.
	 */
	private GoodsBean goodsbean;
	
	public GoodsBean getGoodsbean() {
		return goodsbean;
	}
	public void setGoodsbean(GoodsBean goodsbean) {
		this.goodsbean = goodsbean;
	}
	public String getResult_code() {
		return result_code;
	}
	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}
	public String getResult_msg() {
		return result_msg;
	}
	public void setResult_msg(String result_msg) {
		this.result_msg = result_msg;
	}
	public String getActivity_about() {
		return activity_about;
	}
	public void setActivity_about(String activity_about) {
		this.activity_about = activity_about;
	}
	public double getGoods_groupprice() {
		return goods_groupprice;
	}
	public void setGoods_groupprice(double goods_groupprice) {
		this.goods_groupprice = goods_groupprice;
	}
	public String getRule_content() {
		return rule_content;
	}
	public void setRule_content(String rule_content) {
		this.rule_content = rule_content;
	}
	public String getActivityrule_id() {
		return activityrule_id;
	}
	public void setActivityrule_id(String activityrule_id) {
		this.activityrule_id = activityrule_id;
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
	public long getServicetime() {
		return servicetime;
	}
	public void setServicetime(long servicetime) {
		this.servicetime = servicetime;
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
	public int getTotalpraise() {
		return totalpraise;
	}
	public void setTotalpraise(int totalpraise) {
		this.totalpraise = totalpraise;
	}
	public int getTotalshare() {
		return totalshare;
	}
	public void setTotalshare(int totalshare) {
		this.totalshare = totalshare;
	}
	public int getTotalrss() {
		return totalrss;
	}
	public void setTotalrss(int totalrss) {
		this.totalrss = totalrss;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	
	
	
}
