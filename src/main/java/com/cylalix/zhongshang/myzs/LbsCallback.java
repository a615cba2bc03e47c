/*
 * Router callback that turns the reply's cities array into CityItem objects and stores the list in
 * UserSession. If a preselected city was found, it also shows that city's name on the region
 * button. A failure only toasts the message.
 */
package com.cylalix.zhongshang.myzs;

import com.cylalix.zhongshang.myzs.bean.CityItem;
import com.cylalix.zhongshang.utils.RouterRequest;
import com.cylalix.zhongshang.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 有门店的城市到了：记进会话，先选武汉。
 */
public class LbsCallback implements RouterRequest.Callback {

	private final LBSMyZSActivity activity;

	public LbsCallback(LBSMyZSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		List<CityItem> cities = new ArrayList<CityItem>();
		JSONArray array = reply.optJSONArray("cities");
		// A missing cities array gives an empty list, and that empty list is still stored in the
		// session.
		for (int i = 0; array != null && i < array.length(); i++) {
			CityItem city = new CityItem();
			city.setCityId(array.optJSONObject(i).optString("cityId"));
			city.setName(array.optJSONObject(i).optString("name"));
			cities.add(city);
			// Later matches overwrite earlier ones, so the last matching city becomes
			// selectedRegion. With no match the field keeps whatever it held before.
			if (city.getName().contains("武汉")) {
				activity.selectedRegion = city;
			}
		}
		UserSession.setCities(cities);
		if (activity.selectedRegion != null) {
			activity.regionButton.setText(activity.selectedRegion.getName());
		}
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
