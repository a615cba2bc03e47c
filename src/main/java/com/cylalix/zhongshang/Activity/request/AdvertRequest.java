/*
 * A RouterRequest subtype for the advert query; it adds nothing to how the base class is built.
 */
package com.cylalix.zhongshang.Activity.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 活动页的广告位（advert.position）。
 */
public class AdvertRequest extends RouterRequest {

	public AdvertRequest(Context context, String url) {
		super(context, url);
	}
}
