/*
 * Opens FindDetailActivity for the tapped post in a category list, passing its topicId under the
 * extra "postid".
 */
package com.cylalix.zhongshang.find;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/**
 * 点了列表中的一个帖子：打开帖子详情。
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {

	private final CategoryListActivity activity;

	public ItemClickListener(CategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject post = (JSONObject) parent.getItemAtPosition(position);
		// If topicId is missing, the extra carries an empty string.
		activity.startActivity(new Intent(activity, FindDetailActivity.class).putExtra("postid", post.optString("topicId")));
	}
}
