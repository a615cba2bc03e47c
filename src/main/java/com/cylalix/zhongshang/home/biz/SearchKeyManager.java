/*
 * RouterRequest subclass that adds nothing of its own; SearchActView uses it to send
 * query.searchKey with its callback.
 */
package com.cylalix.zhongshang.home.biz;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 热门搜索词与搜索结果（query.searchKey）。
 */
public class SearchKeyManager extends RouterRequest {

	public SearchKeyManager(Context context, String url) {
		super(context, url);
	}
}
