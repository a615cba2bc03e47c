package com.cylalix.zhongshang.find.bean;

import java.io.Serializable;

/**
 * 帖子参加的活动。
 */
public class ActivityItem implements Serializable {

	private String activityId;
	private String name;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
