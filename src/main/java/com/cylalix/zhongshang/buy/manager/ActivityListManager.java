/*
 * Parses a list response into a map holding result_code and result_msg. When the code is "0000"
 * and activeinfolist has entries, the map also holds a list of ActivityInfo under "list". A
 * JSONException yields null.
 */
package com.cylalix.zhongshang.buy.manager;

import android.content.Context;

import com.cylalix.zhongshang.buy.bean.ActivityInfo;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityListManager extends AbstractWebLoadManager<Map<String, Object>> {
	public ActivityListManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected Map<String, Object> paserJSON(String json) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject obj = new JSONObject(json);
			map.put("result_code", obj.optString("result_code"));
			map.put("result_msg", obj.optString("result_msg"));
			if ("0000".equals(map.get("result_code").toString())) {
				JSONArray array = obj.optJSONArray("activeinfolist");
				// An absent or empty array adds no "list" key, so callers see a missing key rather
				// than an empty list.
				if (null != array && array.length() > 0) {
					List<ActivityInfo> activitylist = new ArrayList<ActivityInfo>();
					for (int i = 0; i < array.length(); i++) {
						// Only name, times, totalclick, activity_id and image are read; the detail
						// fields filled by ActivityDetailManager stay unset here.
						ActivityInfo bean=new ActivityInfo();
						JSONObject item=array.optJSONObject(i);
						bean.setName(item.optString("name"));
						bean.setStarttime(item.optLong("starttime"));
						bean.setEndtime(item.optLong("endtime"));
						bean.setTotalclick(item.optString("totalclick"));
						bean.setActivity_id(item.optString("activity_id"));
						bean.setImage(item.optString("image"));
						activitylist.add(bean);
					}
					map.put("list", activitylist);
				}
			}
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
