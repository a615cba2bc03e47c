/*
 * Opens CategoryListActivity for one region of the current board. It passes the region's id and
 * title and the board's forumId.
 */
package com.cylalix.zhongshang.find;

import android.content.Intent;
import android.view.View;

import com.cylalix.zhongshang.find.bean.SelectableItem;

/**
 * 点了版块头部的一个分类：打开这个区域的帖子。
 */
public class CategoryItemClickListener implements View.OnClickListener {

	private final FindListActivity activity;
	private final int index;

	public CategoryItemClickListener(FindListActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// The index is fixed when the listener is made, and categoryItems is read at click time.
		open(activity, (SelectableItem) activity.categoryItems.get(index));
	}

	/** 打开版块中这个区域的帖子 */
	static void open(FindListActivity activity, SelectableItem item) {
		Intent intent = new Intent(activity, CategoryListActivity.class);
		intent.putExtra("aId", item.getId());
		intent.putExtra("aName", item.getTitle());
		intent.putExtra("forumId", activity.forumId);
		activity.startActivity(intent);
	}
}
