/*
 * Holder for today's record as received, with the date and the distance both kept as text;
 * RecordCallback fills it and stores it on the activity.
 */
package com.cylalix.zhongshang.health.model;

/**
 * 今天的运动记录：日期与走过的公里数。
 */
public class SportRecord {

	private String time;
	private String distance;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
