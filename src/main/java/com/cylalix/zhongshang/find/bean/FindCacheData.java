/*
 * Groups the home page's three lists into one object so they can be stored and restored together;
 * the lists are raw and untyped, so readers cast the elements themselves.
 */
package com.cylalix.zhongshang.find.bean;

import java.util.List;

/**
 * 论坛首页的数据：版块、热门版块和广告，下次打开时先显示。
 */
public class FindCacheData {

	private List gridList;
	private List bankuaiList;
	private List advsList;

	public List getGridList() {
		return gridList;
	}

	public void setGridList(List gridList) {
		this.gridList = gridList;
	}

	public List getBankuaiList() {
		return bankuaiList;
	}

	public void setBankuaiList(List bankuaiList) {
		this.bankuaiList = bankuaiList;
	}

	public List getAdvsList() {
		return advsList;
	}

	public void setAdvsList(List advsList) {
		this.advsList = advsList;
	}
}
