/*
 * Bean holding the name of one hot search keyword; HotKeywordListener fills it from the reply.
 */
package com.cylalix.zhongshang.home.bean;

/**
 * 热门搜索词。
 */
public class HotKeyword {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
