/*
 * Only forwards context and URL to RouterRequest; all request behaviour comes from the parent.
 */
package com.cylalix.zhongshang.find.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 帖子详情与回复（bbs.detail）。
 */
public class PostDetailRequest extends RouterRequest {

	public PostDetailRequest(Context context, String url) {
		super(context, url);
	}
}
