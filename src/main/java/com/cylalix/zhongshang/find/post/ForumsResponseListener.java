/*
 * Turns the "forums" array of a successful reply into ForumItem objects and hands them to the
 * activity; a failure only shows the message.
 */
package com.cylalix.zhongshang.find.post;

import com.cylalix.zhongshang.find.model.ForumItem;
import com.cylalix.zhongshang.utils.RouterRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 可以发帖的版块到了：显示在格子里。
 */
public class ForumsResponseListener implements RouterRequest.Callback {

	private final SendPostActivity1 activity;

	public ForumsResponseListener(SendPostActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		List<ForumItem> forums = new ArrayList<ForumItem>();
		// A missing "forums" key gives null, which the loop guard turns into an empty list;
		// missing id or name fields become 0 and "".
		JSONArray list = reply.optJSONArray("forums");
		for (int i = 0; list != null && i < list.length(); i++) {
			ForumItem forum = new ForumItem();
			forum.setId(list.optJSONObject(i).optInt("id"));
			forum.setName(list.optJSONObject(i).optString("name"));
			forums.add(forum);
		}
		// Cleared before updateForums runs.
		activity.firstLoad = false;
		activity.updateForums(forums);
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
