/*
 * Subclass of the adapter-package PopupCategoryAdapter; it ignores the activity argument and
 * passes only the context and categories to the parent.
 */
package com.cylalix.zhongshang.find;

import android.content.Context;

import java.util.List;

/**
 * 版块帖子列表标题处的分类浮层的各行。
 */
public class PopupCategoryAdapter extends com.cylalix.zhongshang.find.adapter.PopupCategoryAdapter {

	public PopupCategoryAdapter(Context context, FindListActivity activity, List categories) {
		super(context, categories);
	}
}
