/*
 * Adds nothing to RouterRequest; the constructor forwards context and url to the base.
 */
package com.cylalix.zhongshang.myzs.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 有门店的城市（outlet.city）。
 */
public class LbsRequest extends RouterRequest {

	public LbsRequest(Context context, String url) {
		super(context, url);
	}
}
