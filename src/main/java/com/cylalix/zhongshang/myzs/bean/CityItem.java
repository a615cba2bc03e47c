/*
 * Plain mutable holder filled through setters. Its fields stay null and false until set, and
 * LbsCallback fills only cityId and name.
 */
package com.cylalix.zhongshang.myzs.bean;

/**
 * 城市: 编号、名称, 以及在城市列表中是否被选中.
 */
public class CityItem {

	private String cityId;
	private String name;
	private boolean selected;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
