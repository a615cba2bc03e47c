/*
 * RouterRequest subclass for fetching a section's posts; it only passes the context and URL on to
 * the parent.
 */
package com.cylalix.zhongshang.find.c;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 一个版块的帖子（query.foundAll）。
 */
public class PostsRequest extends RouterRequest {

	public PostsRequest(Context context, String url) {
		super(context, url);
	}
}
