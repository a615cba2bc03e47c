/*
 * Parses the detail response for one activity into a map holding result_code and result_msg. When
 * result_code is "0000", the map also holds an ActivityInfo under "bean". A JSONException yields
 * null instead of a map.
 */
package com.cylalix.zhongshang.buy.manager;

import android.content.Context;

import com.cylalix.zhongshang.buy.bean.ActivityInfo;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDetailManager extends AbstractWebLoadManager<Map<String, Object>>{

	public ActivityDetailManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected Map<String, Object> paserJSON(String json) {
		Map<String, Object> map=new HashMap<String, Object>();
		try {
			JSONObject obj=new JSONObject(json);
			map.put("result_code", obj.optString("result_code"));
			map.put("result_msg", obj.optString("result_msg"));
			// result_code was stored from optString, which returns "" when the key is absent, so
			// toString() always has a value here.
			if("0000".equals(map.get("result_code").toString())){
				JSONObject item=obj.optJSONObject("activeinfo");
				// Absent fields become "" or 0 through optString and optLong, so a bean is still
				// built from partial data.
				ActivityInfo bean=new ActivityInfo();
				bean.setName(item.optString("name"));
				bean.setStarttime(item.optLong("starttime"));
				bean.setEndtime(item.optLong("endtime"));
				bean.setImage(item.optString("image"));
				bean.setCreate_time(item.optLong("create_time"));
				bean.setActivity_about(item.optString("activity_about"));
				bean.setActivity_desc(item.optString("activity_desc"));
				bean.setActivity_content(item.optString("activity_content"));
				map.put("bean",bean);
			}
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
