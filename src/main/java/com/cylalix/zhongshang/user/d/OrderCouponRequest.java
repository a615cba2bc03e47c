/*
 * Router request whose parsed result is the reply's coupons array, or null when the reply has
 * none.
 */
package com.cylalix.zhongshang.user.d;

import android.content.Context;

import org.json.JSONObject;

/**
 * 订单用的券（order.getOrderCoupon）。
 */
public class OrderCouponRequest extends ParsedRequest {

	public OrderCouponRequest(Context context, String url) {
		super(context, url);
	}

	@Override
	protected Object parse(JSONObject reply) {
		return reply.optJSONArray("coupons");
	}
}
