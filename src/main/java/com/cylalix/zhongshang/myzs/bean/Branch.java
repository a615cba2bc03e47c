/*
 * Immutable row read from one JSON object. optString fills each field, so a missing key gives an
 * empty string rather than null.
 */
package com.cylalix.zhongshang.myzs.bean;

import org.json.JSONObject;

/**
 * 门店（outlet.list）：编号、名称、地址。
 */
public class Branch {

	private final String outletId;
	private final String name;
	private final String address;

	public Branch(JSONObject json) {
		outletId = json.optString("outletId");
		name = json.optString("name");
		address = json.optString("address");
	}

	public String getOutletId() {
		return outletId;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}
}
