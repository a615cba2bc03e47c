/*
 * Adds no behavior of its own: the constructor hands context and url to RouterRequest.
 */
package com.cylalix.zhongshang.user.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 兑换码换券（coupon.exchangecode）。
 */
public class CouponExchangeRequest extends RouterRequest {

	public CouponExchangeRequest(Context context, String url) {
		super(context, url);
	}
}
