package com.cylalix.zhongshang.find;

import com.cylalix.zhongshang.find.bean.SelectableItem;
import com.cylalix.zhongshang.utils.RouterRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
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
		List<SelectableItem> categories = new ArrayList<SelectableItem>();
		JSONArray list = reply.optJSONArray("categories");
		for (int i = 0; list != null && i < list.length(); i++) {
			SelectableItem item = new SelectableItem();
			item.setId(list.optJSONObject(i).optInt("id"));
			item.setTitle(list.optJSONObject(i).optString("name"));
			categories.add(item);
		}
		activity.pageCount = reply.optInt("pageCount", 1);
		CategoryListActivity.showItems(activity, PostListAdapter.rows(reply.optJSONArray("posts")));
		CategoryListActivity.setCategories(activity, categories);
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}
}
