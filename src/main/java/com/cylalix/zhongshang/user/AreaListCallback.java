/*
 * Parses the reply's regions tree into nested Region objects and stores the whole list in
 * UserSession for the region picker. A failure shows the message on the add-address page.
 */
package com.cylalix.zhongshang.user;

import com.cylalix.zhongshang.user.model.Region;
import com.cylalix.zhongshang.utils.RouterRequest;
import com.cylalix.zhongshang.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 省市列表到了：记进会话，选地区的滚轮用它。
 */
public class AreaListCallback implements RouterRequest.Callback {

	private final UserAddAddressActivity activity;

	public AreaListCallback(UserAddAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		UserSession.setRegionList(regions(reply.optJSONArray("regions")));
	}

	/**
	 * Recursive: each entry's children array is parsed the same way, so the depth follows the
	 * JSON. For example, one province with two cities gives one Region whose children hold two
	 * Regions with empty child lists. A null array returns an empty list.
	 */
	private static List<Region> regions(JSONArray array) {
		List<Region> list = new ArrayList<Region>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			Region region = new Region();
			region.setId(o.optString("id"));
			region.setName(o.optString("name"));
			region.setChildren(regions(o.optJSONArray("children")));
			list.add(region);
		}
		return list;
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
