/*
 * Bean for one feedback category, holding an integer id, a drawable resource id for its icon, and
 * a title.
 */
package com.cylalix.zhongshang.home.model;

/**
 * 反馈问题的一个类型：编号、图标、名称。
 */
public class CategoryItem {

	private int id;
	private int iconRes;
	private String title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
