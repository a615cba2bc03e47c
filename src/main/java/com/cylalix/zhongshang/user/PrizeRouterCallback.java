/*
 * Handles the prize-list reply for MyLuckyDrawAvtivity. It collects three icon URLs into
 * UserSession.iconUrls and onto the activity, builds a PrizeBean for each entry of the prizes
 * array, caches the list under "prizelist" and installs a new PrizeListAdapter. The icons are set
 * before the adapter is created because its rows read them from the activity.
 */
package com.cylalix.zhongshang.user;

import com.cylalix.zhongshang.user.bean.PrizeBean;
import com.cylalix.zhongshang.utils.CacheManager;
import com.cylalix.zhongshang.utils.RouterRequest;
import com.cylalix.zhongshang.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 奖品列表到了：记下奖品图标的地址，缓存并显示列表。
 */
public class PrizeRouterCallback implements RouterRequest.Callback {

	private final MyLuckyDrawAvtivity activity;

	public PrizeRouterCallback(MyLuckyDrawAvtivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		JSONObject icons = reply.optJSONObject("iconUrls");
		Map<String, String> iconUrls = new HashMap<String, String>();
		// Keys absent from iconUrls become empty strings through optString.
		for (String key : new String[] { "d_icon", "p_icon", "b_logo" }) {
			iconUrls.put(key, icons.optString(key));
		}
		UserSession.iconUrls = iconUrls;
		activity.defaultIcon = iconUrls.get("d_icon");
		activity.prizeIcon = iconUrls.get("p_icon");
		activity.brandLogo = iconUrls.get("b_logo");
		List<PrizeBean> prizes = new ArrayList<PrizeBean>();
		JSONArray array = reply.optJSONArray("prizes");
		// A missing prizes array yields an empty list, which is still cached and shown.
		for (int i = 0; array != null && i < array.length(); i++) {
			prizes.add(new PrizeBean(array.optJSONObject(i)));
		}
		CacheManager.getInstance(activity).put("prizelist", prizes);
		activity.adapter = new PrizeListAdapter(activity, activity, prizes);
		activity.listView.setAdapter(activity.adapter);
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
