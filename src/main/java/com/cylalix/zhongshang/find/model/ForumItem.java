/*
 * Bean for a section that accepts posts, holding its numeric id and its name.
 */
package com.cylalix.zhongshang.find.model;

/**
 * 可以发帖的版块（query.forum）。
 */
public class ForumItem {

	private int id;
	private String name;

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
}
