/*
 * A RouterRequest with nothing added; the constructor only forwards the context and url given.
 */
package com.cylalix.zhongshang.user.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 修改用户资料（account.edit）。
 */
public class EditAccountRequest extends RouterRequest {

	public EditAccountRequest(Context context, String url) {
		super(context, url);
	}
}
