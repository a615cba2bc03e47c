/*
 * A RouterRequest that only forwards its context and URL to the parent constructor.
 */
package com.cylalix.zhongshang.find.post.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 论坛版块的分类（query.Category）。
 */
public class CategoryRequest extends RouterRequest {

	public CategoryRequest(Context context, String url) {
		super(context, url);
	}
}
