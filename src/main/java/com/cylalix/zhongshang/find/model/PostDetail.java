/*
 * Serializable bundle of a post's detail: the PostInfo plus raw lists of images, area ids and
 * activities, so the whole object can be passed between screens.
 */
package com.cylalix.zhongshang.find.model;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子详情（bbs.detail）：帖子、图片（ImageItem）、区域编号、参加的活动（ActivityItem）。
 */
public class PostDetail implements Serializable {

	private PostInfo postInfo;
	/**
	 * These are raw lists, so readers must cast the elements to the types that the class comment
	 * names.
	 */
	private List imageList;
	private List areaList;
	private List activityList;

	public PostInfo getPostInfo() {
		return postInfo;
	}

	public void setPostInfo(PostInfo postInfo) {
		this.postInfo = postInfo;
	}

	public List getImageList() {
		return imageList;
	}

	public void setImageList(List imageList) {
		this.imageList = imageList;
	}

	public List getAreaList() {
		return areaList;
	}

	public void setAreaList(List areaList) {
		this.areaList = areaList;
	}

	public List getActivityList() {
		return activityList;
	}

	public void setActivityList(List activityList) {
		this.activityList = activityList;
	}
}
