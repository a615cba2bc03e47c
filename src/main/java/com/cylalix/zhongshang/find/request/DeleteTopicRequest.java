/*
 * RouterRequest subtype whose only constructor passes context and URL to super.
 */
package com.cylalix.zhongshang.find.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 删除自己的帖子（bbs.delTopic）。
 */
public class DeleteTopicRequest extends RouterRequest {

	public DeleteTopicRequest(Context context, String url) {
		super(context, url);
	}
}
