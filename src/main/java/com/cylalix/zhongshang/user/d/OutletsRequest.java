/*
 * Router request that parses a successful reply by passing its outlets array, possibly null, to
 * QueryOutletsBean.
 */
package com.cylalix.zhongshang.user.d;

import android.content.Context;

import com.cylalix.zhongshang.user.QueryOutletsBean;

import org.json.JSONObject;

/**
 * 券的适用门店（coupon.queryoutlets）。
 */
public class OutletsRequest extends ParsedRequest {

	public OutletsRequest(Context context, String url) {
		super(context, url);
	}

	@Override
	protected Object parse(JSONObject reply) {
		return new QueryOutletsBean(reply.optJSONArray("outlets"));
	}
}
