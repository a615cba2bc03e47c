/*
 * Opens a post tapped in the related-post list under the current post, in a new
 * FindDetailActivity.
 */
package com.cylalix.zhongshang.find;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/**
 * 点了帖子下方同版块的另一个帖子：打开它。
 */
public class ListItemClickListener implements AdapterView.OnItemClickListener {

	private final FindDetailActivity activity;

	public ListItemClickListener(FindDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Items that are not JSONObject, including null, are skipped, so tapping those rows does
		// nothing.
		if (item instanceof JSONObject) {
			activity.startActivity(new Intent(activity, FindDetailActivity.class).putExtra("postid", ((JSONObject) item).optString("topicId")));
		}
	}
}
