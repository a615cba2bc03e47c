/*
 * Router request that parses a successful reply by wrapping its order object in an OrderBean for
 * the listener.
 */
package com.cylalix.zhongshang.user.d;

import android.content.Context;

import com.cylalix.zhongshang.user.b.OrderBean;

import org.json.JSONObject;

/**
 * 订单详情（ord.details）。
 */
public class OrderDetailRequest extends ParsedRequest {

	public OrderDetailRequest(Context context, String url) {
		super(context, url);
	}

	@Override
	protected Object parse(JSONObject reply) {
		return new OrderBean(reply.optJSONObject("order"));
	}
}
