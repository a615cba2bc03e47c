/*
 * Carries one red-packet activity: its id, name, start and end times as longs, and an int state.
 * Being Serializable lets the whole object travel as an Intent extra.
 */
package com.cylalix.zhongshang.buy.bean;

import java.io.Serializable;

/**
 * One red-packet activity (couponGroupList item); RedWrapperView passes it as extra "bean".
 */
public class RedWrapperBean implements Serializable {
	/**
	 * Fixed at 1 so the serialized form keeps the same id when fields change.
	 */
	private static final long serialVersionUID = 1L;

	/** groupId */
	private String id;

	private String name;

	private long statrtime;

	private long endtime;

	/**
	 * A plain int; no range is checked here.
	 */
	private int state;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getStatrtime() {
		return statrtime;
	}

	public void setStatrtime(long statrtime) {
		this.statrtime = statrtime;
	}

	public long getEndtime() {
		return endtime;
	}

	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
