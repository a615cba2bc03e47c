/*
 * Adds nothing to RouterRequest; the constructor forwards context and url to the base.
 */
package com.cylalix.zhongshang.net;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 提交选中的标签与门店（account.addTag）。
 */
public class HttpRequest extends RouterRequest {

	public HttpRequest(Context context, String url) {
		super(context, url);
	}
}
