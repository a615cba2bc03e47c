/*
 * Plain RouterRequest subtype; sending, parsing and callbacks all come from RouterRequest, given
 * context and url.
 */
package com.cylalix.zhongshang.user.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 手机号是否会员（vip.phoneisvip）。
 */
public class BindMemberRequest extends RouterRequest {

	public BindMemberRequest(Context context, String url) {
		super(context, url);
	}
}
