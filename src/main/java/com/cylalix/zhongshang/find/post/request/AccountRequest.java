/*
 * RouterRequest subtype adding no behaviour; the constructor only passes context and URL up.
 */
package com.cylalix.zhongshang.find.post.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 帖子可以参加的活动（account.act）。
 */
public class AccountRequest extends RouterRequest {

	public AccountRequest(Context context, String url) {
		super(context, url);
	}
}
