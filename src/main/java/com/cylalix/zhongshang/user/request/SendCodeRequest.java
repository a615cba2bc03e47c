/*
 * Plain RouterRequest; the constructor passes context and url through, and everything else is
 * inherited.
 */
package com.cylalix.zhongshang.user.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 发送短信验证码（send.code）。
 */
public class SendCodeRequest extends RouterRequest {

	public SendCodeRequest(Context context, String url) {
		super(context, url);
	}
}
