/*
 * Adds nothing to RouterRequest beyond a type name; the constructor forwards both arguments.
 */
package com.cylalix.zhongshang.find.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 是否已赞过帖子（bbs.checkPraise）。
 */
public class CheckPraiseRequest extends RouterRequest {

	public CheckPraiseRequest(Context context, String url) {
		super(context, url);
	}
}
