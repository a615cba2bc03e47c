/*
 * Adds nothing to RouterRequest; sending, parsing and callbacks are inherited, given context and
 * url.
 */
package com.cylalix.zhongshang.user.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 微信账号登录（wechat.logon）。
 */
public class WechatLoginRequest extends RouterRequest {

	public WechatLoginRequest(Context context, String url) {
		super(context, url);
	}
}
