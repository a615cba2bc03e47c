/*
 * Thin RouterRequest subtype; context and URL go unchanged to the parent constructor.
 */
package com.cylalix.zhongshang.find.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 一个区域的帖子（query.foundCat）。
 */
public class CategoryRequest extends RouterRequest {

	public CategoryRequest(Context context, String url) {
		super(context, url);
	}
}
