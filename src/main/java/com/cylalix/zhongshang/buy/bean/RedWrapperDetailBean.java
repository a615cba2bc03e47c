/*
 * Describes a detail response as a serializable bean. It holds a status code and message, several
 * int state codes, a group id, and a list of CounponUser entries, each exposed through a plain
 * getter and setter pair.
 */
package com.cylalix.zhongshang.buy.bean;

import java.io.Serializable;
import java.util.List;

public class RedWrapperDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String result_code;    
	private String result_msg;
	
	/**
	 * The getter for this field is getGetstate, because the bean property itself is named
	 * getstate.
	 */
	private int getstate;       //获取状态,0没有参与,1参与,2已抢
	private int sharestate;     //用户分享状态,0没有分享,1已经分享
	private int totalstate;     //活动状态,0未开始,1开始,2结束
    /**
     * No code list is given for daystate; like the other state fields, it reads 0 when unset.
     */
    private int daystate;
    
    private String groupid;
	
	/**
	 * Returned by reference, and null until set.
	 */
	private List<CounponUser> userlist;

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

	public int getGetstate() {
		return getstate;
	}

	public void setGetstate(int getstate) {
		this.getstate = getstate;
	}

	public int getSharestate() {
		return sharestate;
	}

	public void setSharestate(int sharestate) {
		this.sharestate = sharestate;
	}

	public int getTotalstate() {
		return totalstate;
	}

	public void setTotalstate(int totalstate) {
		this.totalstate = totalstate;
	}

	public int getDaystate() {
		return daystate;
	}

	public void setDaystate(int daystate) {
		this.daystate = daystate;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public List<CounponUser> getUserlist() {
		return userlist;
	}

	public void setUserlist(List<CounponUser> userlist) {
		this.userlist = userlist;
	}

	
	
	
}
