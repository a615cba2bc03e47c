package com.cylalix.zhongshang.buy.bean;

import java.util.List;

/**
 * 省/市/区 from R.raw.city; sublist holds the next level.
 */
public class City {
	private String name;

	private List<City> sublist;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<City> getSublist() {
		return sublist;
	}

	public void setSublist(List<City> sublist) {
		this.sublist = sublist;
	}
}
