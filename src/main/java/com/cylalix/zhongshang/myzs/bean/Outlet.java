/*
 * Serializable, so instances can travel inside the fav_selected intent extra that TagFragment
 * reads. The JSON constructor gives empty strings for missing keys, while the no-argument
 * constructor leaves every field null.
 */
package com.cylalix.zhongshang.myzs.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 门店的一个标签（business.tag）：编号、值、所在层的名称。
 */
public class Outlet implements Serializable {

	private String id;
	private String value;
	private String levelName;

	public Outlet() {
	}

	public Outlet(JSONObject json) {
		id = json.optString("id");
		value = json.optString("value");
		levelName = json.optString("levelName");
	}

	public String getId() {
		return id;
	}

	public String getValue() {
		return value;
	}

	public String getLevelName() {
		return levelName;
	}
}
