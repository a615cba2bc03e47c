/*
 * A RouterRequest subclass that passes its context and url straight to RouterRequest.
 */
package com.cylalix.zhongshang.wxapi.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 微信账号绑定手机号（account.bind）。
 */
public class BindRequest extends RouterRequest {

	public BindRequest(Context context, String url) {
		super(context, url);
	}
}
