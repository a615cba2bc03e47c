/*
 * A RouterRequest subtype with no extra behavior; context and url go straight to RouterRequest.
 */
package com.cylalix.zhongshang.user.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 用短信验证码重设登录密码（reset.psswd）。
 */
public class ResetPasswordRequest extends RouterRequest {

	public ResetPasswordRequest(Context context, String url) {
		super(context, url);
	}
}
