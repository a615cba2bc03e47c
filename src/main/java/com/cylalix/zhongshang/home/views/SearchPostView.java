/*
 * Post variant of the search result list. It reuses the query and list handling of SearchActView
 * and overrides only the row text, which becomes title and user name, and the tap target, which
 * opens the post detail with the result's topicId as extra postid.
 */
package com.cylalix.zhongshang.home.views;

import android.content.Context;
import android.content.Intent;

import com.cylalix.zhongshang.find.FindDetailActivity;

import org.json.JSONObject;

/**
 * 搜索结果中的帖子（query.searchKey，type 2）：标题含关键字的帖子，点一个看它的详情。
 */
public class SearchPostView extends SearchActView {

	public SearchPostView(Context context, String keyword, int type) {
		super(context, keyword, type);
	}

	@Override
	protected String row(JSONObject result) {
		return result.optString("title") + "\n" + result.optString("userName");
	}

	@Override
	protected Intent open(JSONObject result) {
		return new Intent(getContext(), FindDetailActivity.class).putExtra("postid", result.optString("topicId"));
	}
}
