/*
 * Handles the city notice reply for ActivityActivity: the shared cityItems list is filled from
 * "cities" only while it is still empty, and the city label is set on every success.
 */
package com.cylalix.zhongshang.Activity;

import com.cylalix.zhongshang.myzs.bean.CityItem;
import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 城市公告的结果：城市列表（第一次时）和所选城市的名称。
 */
public class NoticeCallback implements RouterRequest.Callback {

	private final ActivityActivity activity;

	public NoticeCallback(ActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		// A non-empty list skips parsing, so a notice request made after a city change does not
		// add the same cities again.
		JSONArray cities = activity.cityItems.isEmpty() ? reply.optJSONArray("cities") : null;
		for (int i = 0; cities != null && i < cities.length(); i++) {
			CityItem city = new CityItem();
			city.setCityId(cities.optJSONObject(i).optString("cityId"));
			city.setName(cities.optJSONObject(i).optString("name"));
			activity.cityItems.add(city);
		}
		activity.cityText.setText(reply.optString("cityName"));
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
