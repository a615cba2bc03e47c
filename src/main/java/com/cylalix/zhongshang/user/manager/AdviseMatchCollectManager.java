/*
 * Turns a JSON response into a list of AdviseMatchCollectBean through the base loader's paserJSON
 * hook. Each element of resultlist becomes one bean with five String fields. Empty input, an empty
 * list and any parse error all give null.
 */
package com.cylalix.zhongshang.user.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cylalix.zhongshang.food.bean.AdviseMatchCollectBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdviseMatchCollectManager extends
		AbstractWebLoadManager<List<AdviseMatchCollectBean>> {

	public AdviseMatchCollectManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected List<AdviseMatchCollectBean> paserJSON(String json) {
		// Null or empty text returns null before parsing, so the JSONObject constructor never
		// receives it.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		Log.d("yubo", "获取到推荐搭配收藏列表：" + json);
		try {
			JSONObject obj = new JSONObject(json);
			// getJSONArray throws when resultlist is missing or is not an array. The catch below
			// turns that into a null result, so the arr null check does not handle that case.
			JSONArray arr = obj.getJSONArray("resultlist");

			List<AdviseMatchCollectBean> list = new ArrayList<AdviseMatchCollectBean>();
			if (arr == null || arr.length() <= 0)
				return null;
			for (int i = 0; i < arr.length(); i++) {
				JSONObject jobj = arr.getJSONObject(i);
				AdviseMatchCollectBean bean = new AdviseMatchCollectBean();
				bean.setMatch_about(jobj.optString("match_about"));
				bean.setMatch_image(jobj.optString("match_image"));
				// The key is read as spelled, totalcellect, and kept as a String even when the
				// value is numeric.
				bean.setTotalcellect(jobj.optString("totalcellect"));
				bean.setMatch_name(jobj.optString("match_name"));
				bean.setSysadvise_id(jobj.optString("sysadvise_id"));
				list.add(bean);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
