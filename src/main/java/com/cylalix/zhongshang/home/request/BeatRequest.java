/*
 * RouterRequest subclass that adds nothing beyond the base constructor.
 */
package com.cylalix.zhongshang.home.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 保持会话（session.refresh）。
 */
public class BeatRequest extends RouterRequest {

	public BeatRequest(Context context, String url) {
		super(context, url);
	}
}
