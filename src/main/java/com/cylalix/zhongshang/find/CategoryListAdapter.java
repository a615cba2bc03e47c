package com.cylalix.zhongshang.find;

import java.util.List;

/**
 * 区域帖子列表的各行（点击由列表的 ItemClickListener 处理）。
 */
public class CategoryListAdapter extends PostListAdapter {

	/**
	 * Sets PostListAdapter's opensPosts flag to false; both activity arguments go to the
	 * superclass.
	 */
	public CategoryListAdapter(CategoryListActivity context, CategoryListActivity activity, List posts) {
		super(context, activity, posts);
		opensPosts = false;
	}
}
