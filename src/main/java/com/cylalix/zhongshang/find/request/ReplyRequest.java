/*
 * Adds no state or overrides; the constructor forwards context and URL to RouterRequest.
 */
package com.cylalix.zhongshang.find.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 回复帖子（bbs.addReply）。
 */
public class ReplyRequest extends RouterRequest {

	public ReplyRequest(Context context, String url) {
		super(context, url);
	}
}
