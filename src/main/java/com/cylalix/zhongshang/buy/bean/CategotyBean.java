/*
 * Serializable category node with id, name, icon and a selection flag; sublist nests further
 * CategotyBean nodes, so categories form a tree.
 */
package com.cylalix.zhongshang.buy.bean;

import java.io.Serializable;
import java.util.List;

public class CategotyBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;

	private String name;

	/**
	 * Children are the same type; the list stays null until set, so code walking the tree must
	 * check before iterating.
	 */
	private List<CategotyBean> sublist;

	private boolean isselected;
	
	private String icon;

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

	public List<CategotyBean> getSublist() {
		return sublist;
	}

	public void setSublist(List<CategotyBean> sublist) {
		this.sublist = sublist;
	}

	public boolean isIsselected() {
		return isselected;
	}

	public void setIsselected(boolean isselected) {
		this.isselected = isselected;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

}
