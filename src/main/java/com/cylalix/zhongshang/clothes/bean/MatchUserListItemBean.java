/*
 * Records one match a user has saved: its id, the id of the system-suggested match it points to,
 * user and VIP member ids, a creation time and a state, all as Strings. It can optionally carry
 * the suggestion object itself, whose own toString output is nested in this one.
 */
package com.cylalix.zhongshang.clothes.bean;

import java.io.Serializable;

/**
 * 用户搭配列表条目数据实体类
 */
public class MatchUserListItemBean implements Serializable {
	/**
	 * The version is fixed at 1. Serializing this bean also serializes the nested suggestion,
	 * which only succeeds if that object is itself serializable.
	 */
	private static final long serialVersionUID = 1L;
	// 用户搭配id
	private String matchuser_id;
	// 系统建议搭配id
	private String sysadvise_id;
	// 用户id
	private String user_id;
	// vip会员id
	private String vip_id;
	// 创建时间
	private String create_time;
	// 状态
	private String state;
	// 对应的系统建议搭配实体
	private MatchSYSAdviseBean matchSYSAdvise;

	public String getMatchuser_id() {
		return matchuser_id;
	}

	public void setMatchuser_id(String matchuser_id) {
		this.matchuser_id = matchuser_id;
	}

	public String getSysadvise_id() {
		return sysadvise_id;
	}

	public void setSysadvise_id(String sysadvise_id) {
		this.sysadvise_id = sysadvise_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getVip_id() {
		return vip_id;
	}

	public void setVip_id(String vip_id) {
		this.vip_id = vip_id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Returns null unless setMatchSYSAdvise was called. The setter does not touch sysadvise_id, so
	 * the two are not kept in step.
	 */
	public MatchSYSAdviseBean getMatchSYSAdvise() {
		return matchSYSAdvise;
	}

	public void setMatchSYSAdvise(MatchSYSAdviseBean matchSYSAdviseBean) {
		this.matchSYSAdvise = matchSYSAdviseBean;
	}

	@Override
	public String toString() {
		return "MatchUserListItemBean [matchuser_id=" + matchuser_id
				+ ", sysadvise_id=" + sysadvise_id + ", user_id=" + user_id
				+ ", vip_id=" + vip_id + ", create_time=" + create_time
				+ ", state=" + state + ", matchSYSAdvise=" + matchSYSAdvise
				+ "]";
	}

}
