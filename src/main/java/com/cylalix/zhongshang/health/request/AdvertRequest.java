/*
 * RouterRequest subclass for the advert position endpoint; it adds nothing and passes context and
 * url straight to the base class.
 */
package com.cylalix.zhongshang.health.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 广告位（advert.position）。
 */
public class AdvertRequest extends RouterRequest {

	public AdvertRequest(Context context, String url) {
		super(context, url);
	}
}
