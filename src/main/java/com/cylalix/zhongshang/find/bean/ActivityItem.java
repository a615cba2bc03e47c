/*
 * Serializable holder for one activity id, kept as a string, so the item can be serialized along
 * with a post.
 */
package com.cylalix.zhongshang.find.bean;

import java.io.Serializable;

/**
 * 帖子参加的活动。
 */
public class ActivityItem implements Serializable {

	private String activityId;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
}
