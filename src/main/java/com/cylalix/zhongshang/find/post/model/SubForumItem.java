/*
 * Plain holder for an activity's id, name and areaIds text, filled through setters; nothing is
 * parsed or checked here.
 */
package com.cylalix.zhongshang.find.post.model;

/**
 * 帖子可以参加的活动（account.act）：编号、名称、适用的区域（逗号分隔的编号）。
 */
public class SubForumItem {

	private int id;
	private String name;
	private String areaIds;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAreaIds() {
		return areaIds;
	}

	public void setAreaIds(String areaIds) {
		this.areaIds = areaIds;
	}
}
