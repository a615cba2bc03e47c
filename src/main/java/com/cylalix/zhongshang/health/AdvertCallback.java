/*
 * Opens BrowserActivity for the first entry of the advs array, passing its linkUrl and name;
 * failures show a toast.
 */
package com.cylalix.zhongshang.health;

import android.content.Intent;

import com.cylalix.zhongshang.home.BrowserActivity;
import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 计步广告位的结果：打开第一条广告的网页。
 */
public class AdvertCallback implements RouterRequest.Callback {

	private final SportMainActivity activity;

	public AdvertCallback(SportMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		JSONArray advs = reply.optJSONArray("advs");
		// A missing or empty array shows a toast and opens nothing.
		if (advs == null || advs.length() == 0) {
			activity.showToast(activity, "暂无活动");
			return;
		}
		// Entries after the first are ignored.
		JSONObject adv = advs.optJSONObject(0);
		activity.startActivity(new Intent(activity, BrowserActivity.class).putExtra("url", adv.optString("linkUrl"))
				.putExtra("titlename", adv.optString("name")));
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
