/*
 * Adds nothing to RouterRequest; the constructor hands its context and url straight to the base
 * class.
 */
package com.cylalix.zhongshang.message.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 消息中心的路由请求（回复评分 reply.rate）。
 */
public class ApiRequest extends RouterRequest {

	public ApiRequest(Context context, String url) {
		super(context, url);
	}
}
