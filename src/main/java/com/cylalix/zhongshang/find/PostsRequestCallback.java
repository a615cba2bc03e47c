/*
 * Applies one page of the board post list to FindListActivity: banners, categories for both the
 * header and the popup, and the posts themselves. On success and on failure it stops the refresh
 * and load-more spinners.
 */
package com.cylalix.zhongshang.find;

import com.cylalix.zhongshang.find.bean.SelectableItem;
import com.cylalix.zhongshang.find.post.CategoriesResponseListener;
import com.cylalix.zhongshang.home.bean.AdvItem;
import com.cylalix.zhongshang.utils.RouterRequest;

import java.util.List;

import org.json.JSONObject;

/**
 * 版块帖子列表的一页到了：头部的广告和分类、标题处的分类浮层、帖子；到了最后一页就不再加载更多。
 */
public class PostsRequestCallback implements RouterRequest.Callback {

	private final FindListActivity activity;

	public PostsRequestCallback(FindListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		List<JSONObject> posts = PostListAdapter.rows(reply.optJSONArray("posts"));
		// 加载更多时再没有帖子：列表照旧
		if (posts.size() > 0 || activity.postList.size() == 0) {
			// This block is skipped only when the page brought no posts while posts are already
			// shown, so an empty later page leaves the header and list untouched. An empty first
			// load still clears and refills them.
			activity.bannerList.clear();
			activity.bannerList.addAll(AdvItem.list(reply.optJSONArray("bannerList")));
			List<SelectableItem> categories = CategoriesResponseListener.categories(reply);
			activity.categoryItems.clear();
			activity.categoryItems.addAll(categories);
			activity.setPopupCategories(categories);
			activity.showPosts(posts);
		}
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		// For example, pageNumber 2 of pageCount 3 keeps load-more on, while pageNumber 3 turns it
		// off. A missing pageCount reads as 0 and also turns it off.
		activity.listView.setPullLoadEnable(activity.pageNumber < reply.optInt("pageCount"));
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}
}
