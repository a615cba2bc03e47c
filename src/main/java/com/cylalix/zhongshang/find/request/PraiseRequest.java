/*
 * RouterRequest subtype; its one constructor passes context and URL unchanged.
 */
package com.cylalix.zhongshang.find.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 赞帖子（bbs.addPraise）。
 */
public class PraiseRequest extends RouterRequest {

	public PraiseRequest(Context context, String url) {
		super(context, url);
	}
}
