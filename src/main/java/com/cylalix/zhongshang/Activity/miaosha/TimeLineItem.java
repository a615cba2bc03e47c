/*
 * Holds a timeline session's time and status as display strings; callers set them and
 * TimeLineAdapter reads them.
 */
package com.cylalix.zhongshang.Activity.miaosha;

/**
 * 秒杀时间轴上的一个场次：开抢时间和状态。
 */
public class TimeLineItem {

	private String time;
	private String status;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
