/*
 * Holds one category record (id, name, level, parent id and external id, all Strings) and can
 * carry its child categories, so a set of these beans can form a tree.
 */
package com.cylalix.zhongshang.clothes.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 类别bean
 */
public class CateBean implements Serializable {
	private static final long serialVersionUID = 1L;
	// 类别id
	private String cate_id;
	// 类别名称
	private String cate_name;
	// 等级
	private String cate_level;
	// 上级id
	private String cate_parentid;
	// 外部id
	private String cate_extid;

	/**
	 * Child categories. This stays null until set, and the getter returns this same list object,
	 * so any edits made through it show up in this bean.
	 */
	private List<CateBean> childCateList;

	public String getCate_id() {
		return cate_id;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public String getCate_level() {
		return cate_level;
	}

	public void setCate_level(String cate_level) {
		this.cate_level = cate_level;
	}

	public String getCate_parentid() {
		return cate_parentid;
	}

	public void setCate_parentid(String cate_parentid) {
		this.cate_parentid = cate_parentid;
	}

	public String getCate_extid() {
		return cate_extid;
	}

	public void setCate_extid(String cate_extid) {
		this.cate_extid = cate_extid;
	}

	public List<CateBean> getChildCateList() {
		return childCateList;
	}

	public void setChildCateList(List<CateBean> childCateList) {
		this.childCateList = childCateList;
	}

	@Override
	public String toString() {
		// A null child list prints as the text null. Otherwise List.toString calls toString on
		// each child, so the whole subtree is printed.
		return "CateBean [cate_id=" + cate_id + ", cate_name=" + cate_name
				+ ", cate_level=" + cate_level + ", cate_parentid="
				+ cate_parentid + ", cate_extid=" + cate_extid
				+ ", childCateList=" + childCateList + "]";
	}

}
