/*
 * Adds nothing to RouterRequest: the constructor only passes the context and router url through.
 */
package com.cylalix.zhongshang.user.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 会员账户（account.info）：会员卡等级、成长值与积分。
 */
public class AccountInfoRequest extends RouterRequest {

	public AccountInfoRequest(Context context, String url) {
		super(context, url);
	}
}
