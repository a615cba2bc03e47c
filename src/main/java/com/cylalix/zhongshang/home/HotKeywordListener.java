/*
 * Callback for the hot-keyword request on the search page. On success it turns the reply's
 * keywords array into HotKeyword beans and passes them to the activity. On failure it hides the
 * hot-keyword bar.
 */
package com.cylalix.zhongshang.home;

import android.view.View;

import com.cylalix.zhongshang.home.bean.HotKeyword;
import com.cylalix.zhongshang.utils.RouterRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 热门搜索词到了：显示出来（没有时藏起这一栏）。
 */
public class HotKeywordListener implements RouterRequest.Callback {

	private final SearchActivity activity;

	public HotKeywordListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		List<HotKeyword> keywords = new ArrayList<HotKeyword>();
		JSONArray list = reply.optJSONArray("keywords");
		// If the keywords array is missing, the loop runs zero times and the list stays empty.
		for (int i = 0; list != null && i < list.length(); i++) {
			HotKeyword keyword = new HotKeyword();
			keyword.setName(list.optJSONObject(i).optString("name"));
			keywords.add(keyword);
		}
		// Visibility is set before the refresh call, so an empty reply hides the bar but still
		// passes the empty list on.
		activity.hotLayout.setVisibility(keywords.isEmpty() ? View.GONE : View.VISIBLE);
		activity.refreshHotKeywords(keywords);
	}

	@Override
	public void onFailure(String msg) {
		activity.hotLayout.setVisibility(View.GONE);
	}
}
