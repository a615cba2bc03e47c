/*
 * Adds nothing to RouterRequest; its constructor forwards the context and router url as given.
 */
package com.cylalix.zhongshang.user.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 会员特权（account.privilege）。
 */
public class PrivilegeRequest extends RouterRequest {

	public PrivilegeRequest(Context context, String url) {
		super(context, url);
	}
}
