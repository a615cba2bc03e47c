/*
 * Bean for a category or area with an id, title and image URL, plus a checked flag that the
 * adapters draw as selected.
 */
package com.cylalix.zhongshang.find.bean;

/**
 * 版块的一个分类（也是帖子的区域）：编号、名称、图片，发帖时可勾选。
 */
public class SelectableItem {

	private int id;
	private String title;
	private String imageUrl;
	/**
	 * Defaults to false, so a new item starts unselected; ForumGridAdapter reads it on every bind.
	 */
	private boolean checked;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
