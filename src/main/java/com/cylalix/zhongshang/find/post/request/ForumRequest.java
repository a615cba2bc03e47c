/*
 * No fields or overrides; construction just hands context and URL to RouterRequest.
 */
package com.cylalix.zhongshang.find.post.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 可以发帖的版块（query.forum）。
 */
public class ForumRequest extends RouterRequest {

	public ForumRequest(Context context, String url) {
		super(context, url);
	}
}
