/*
 * Adds nothing to RouterRequest: its constructor only forwards the context and url.
 */
package com.cylalix.zhongshang.user.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 每日签到（account.sign）。
 */
public class SignRequest extends RouterRequest {

	public SignRequest(Context context, String url) {
		super(context, url);
	}
}
