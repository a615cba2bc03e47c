/*
 * Turns the reply's categories into selectable areas, ticks those whose id is in the post's
 * areaList, and shows them in the forum grid. A failure shows the message.
 */
package com.cylalix.zhongshang.user;

import com.cylalix.zhongshang.find.adapter.ForumGridAdapter;
import com.cylalix.zhongshang.find.bean.SelectableItem;
import com.cylalix.zhongshang.find.post.CategoriesResponseListener;
import com.cylalix.zhongshang.utils.RouterRequest;

import java.util.List;

import org.json.JSONObject;

/**
 * 帖子所在版块的分类到了：作为可选的区域显示，帖子原来的区域勾上。
 */
public class EditPostCategoryCallback implements RouterRequest.Callback {

	private final EditPostActivity activity;

	public EditPostCategoryCallback(EditPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		List<SelectableItem> areas = CategoriesResponseListener.categories(reply);
		for (SelectableItem area : areas) {
			// contains compares with equals, so the ids in areaList must be the same type as getId
			// returns.
			area.setChecked(activity.areaList.contains(area.getId()));
		}
		// The same list backs checkedItems and the grid adapter, so a toggle through one is seen
		// by the other.
		activity.checkedItems = areas;
		activity.forumAdapter = new ForumGridAdapter(activity, areas);
		activity.forumGrid.setAdapter(activity.forumAdapter);
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
