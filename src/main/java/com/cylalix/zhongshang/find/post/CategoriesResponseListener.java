/*
 * Turns reply JSON into lists: categories become SelectableItem entries and activities become
 * SubForumItem entries, both through static helpers that AccountResponseListener also uses. On
 * success the categories are stored in the static SendPostActivity1.forumCache, and a failure
 * shows a toast with the message.
 */
package com.cylalix.zhongshang.find.post;

import com.cylalix.zhongshang.find.bean.SelectableItem;
import com.cylalix.zhongshang.find.post.model.SubForumItem;
import com.cylalix.zhongshang.utils.RouterRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选中版块的分类到了：作为发帖时可选的区域留给发帖页。
 */
public class CategoriesResponseListener implements RouterRequest.Callback {

	private final SendPostActivity1 activity;

	public CategoriesResponseListener(SendPostActivity1 activity) {
		this.activity = activity;
	}

	/** 应答中的分类（categories：id、name、imageUrl） */
	public static List<SelectableItem> categories(JSONObject reply) {
		List<SelectableItem> categories = new ArrayList<SelectableItem>();
		JSONArray list = reply.optJSONArray("categories");
		// A missing categories key, or one that is not an array, gives an empty list instead of an
		// error, because optJSONArray returns null and the loop never runs.
		for (int i = 0; list != null && i < list.length(); i++) {
			SelectableItem item = new SelectableItem();
			// optInt gives 0 when id is missing.
			item.setId(list.optJSONObject(i).optInt("id"));
			item.setTitle(list.optJSONObject(i).optString("name"));
			item.setImageUrl(list.optJSONObject(i).optString("imageUrl"));
			categories.add(item);
		}
		return categories;
	}

	/** 应答中的活动（activities：id、name、areaIds） */
	public static List<SubForumItem> activities(JSONObject reply) {
		List<SubForumItem> activities = new ArrayList<SubForumItem>();
		JSONArray list = reply.optJSONArray("activities");
		for (int i = 0; list != null && i < list.length(); i++) {
			SubForumItem item = new SubForumItem();
			item.setId(list.optJSONObject(i).optInt("id"));
			item.setName(list.optJSONObject(i).optString("name"));
			// areaIds is stored as the raw string; nothing splits it here.
			item.setAreaIds(list.optJSONObject(i).optString("areaIds"));
			activities.add(item);
		}
		return activities;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		// Kept in a static field, so the categories outlive this listener and any one activity
		// instance; each success replaces the previous list.
		SendPostActivity1.forumCache = categories(reply);
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
