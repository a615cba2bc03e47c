/*
 * Holds one parsed reply that lists red-packet activities: a status code and message, the server
 * time, and rwlist of RedWrapperBean entries.
 */
package com.cylalix.zhongshang.buy.bean;

import java.util.List;

/**
 * 红包活动列表 (queryCoupongroup.do).
 */
public class RedWrapper {
	private String result_code;

	private String result_msg;

	/** 服务器时间 */
	private long servicentime;

	/**
	 * Stays null until setRwlist is called; getRwlist returns the stored list itself.
	 */
	private List<RedWrapperBean> rwlist;

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public void setResult_msg(String result_msg) {
		this.result_msg = result_msg;
	}

	public void setServicentime(long servicentime) {
		this.servicentime = servicentime;
	}

	public List<RedWrapperBean> getRwlist() {
		return rwlist;
	}

	public void setRwlist(List<RedWrapperBean> rwlist) {
		this.rwlist = rwlist;
	}
}
