/*
 * Mutable node of a region tree: a province holds its cities in children, and all fields stay null
 * until set.
 */
package com.cylalix.zhongshang.user.model;

import java.util.List;

/**
 * 地区：省或市，省下有市（area.list）。
 */
public class Region {

	private String id;
	private String name;
	/**
	 * Null, not empty, until setChildren is called.
	 */
	private List<Region> children;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Region> getChildren() {
		return children;
	}

	public void setChildren(List<Region> children) {
		this.children = children;
	}
}
