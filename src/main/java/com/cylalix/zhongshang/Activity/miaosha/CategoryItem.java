/*
 * A filter entry whose name feeds FilterGridAdapter; its id can be set, but this class has no
 * getter for it.
 */
package com.cylalix.zhongshang.Activity.miaosha;

/**
 * 秒杀筛选的一项（分类）：编号和名称。
 */
public class CategoryItem {

	private String id;
	private String name;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
