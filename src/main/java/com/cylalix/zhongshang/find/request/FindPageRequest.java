/*
 * Carries no logic of its own; context and URL go straight to RouterRequest.
 */
package com.cylalix.zhongshang.find.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 论坛首页（query.foundPage）：版块、热门版块和广告。
 */
public class FindPageRequest extends RouterRequest {

	public FindPageRequest(Context context, String url) {
		super(context, url);
	}
}
