/*
 * Adds nothing to RouterRequest; the context and url go straight to the base constructor.
 */
package com.cylalix.zhongshang.myzs.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 门店标签（business.tag）。
 */
public class FirstLevelRequest extends RouterRequest {

	public FirstLevelRequest(Context context, String url) {
		super(context, url);
	}
}
