/*
 * Plain RouterRequest subtype whose constructor just passes the context and url up unchanged.
 */
package com.cylalix.zhongshang.user.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 发送短信验证码（send.code）。
 */
public class HttpRequestTask extends RouterRequest {

	public HttpRequestTask(Context context, String url) {
		super(context, url);
	}
}
