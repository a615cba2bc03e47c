/*
 * Plain bean for one hot section in the home page strip, holding its numeric forum id, display
 * name and image URL.
 */
package com.cylalix.zhongshang.find.bean;

/**
 * 论坛首页横排的热门版块：编号、名称、图片。
 */
public class BankuaiItem {

	private int forumId;
	private String name;
	private String imageUrl;

	public int getForumId() {
		return forumId;
	}

	public void setForumId(int forumId) {
		this.forumId = forumId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
