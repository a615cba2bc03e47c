/*
 * Turns a JSON array of stores into a serializable list of name, address and phone triples, so it
 * can be passed as an intent extra.
 */
package com.cylalix.zhongshang.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 门店列表（coupon.queryoutlets），a() 为各门店：名称、地址、电话。
 */
public class QueryOutletsBean implements Serializable {

	private final ArrayList<String[]> outlets = new ArrayList<String[]>();

	public QueryOutletsBean(JSONArray array) {
		// A null array gives an empty list, and missing fields become empty strings.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			outlets.add(new String[] { o.optString("name"), o.optString("address"), o.optString("phone") });
		}
	}

	public List<String[]> a() {
		return outlets;
	}
}
