/*
 * Handles one page of a region's post list. On success it stores the page count, shows the rows
 * and records the categories. On failure it shows the error and undoes the page increment. Both
 * paths stop the refresh and load-more indicators.
 */
package com.cylalix.zhongshang.find;

import com.cylalix.zhongshang.find.post.CategoriesResponseListener;
import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 区域帖子列表的一页到了：显示帖子，记下分类（浮层用）和总页数，收起刷新与加载。
 */
public class CategoryResponseListener implements RouterRequest.Callback {

	private final CategoryListActivity activity;

	public CategoryResponseListener(CategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		// Falls back to 1 when the reply has no pageCount.
		activity.pageCount = reply.optInt("pageCount", 1);
		CategoryListActivity.showItems(activity, PostListAdapter.rows(reply.optJSONArray("posts")));
		CategoryListActivity.setCategories(activity, CategoriesResponseListener.categories(reply));
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
		// Undoes the increment from a failed load-more so the next attempt asks for the same page;
		// page 1 is never decremented.
		if (activity.page > 1) {
			activity.page--;
		}
		// Both indicators are stopped because either a pull-to-refresh or a load-more could have
		// started the request.
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}
}
