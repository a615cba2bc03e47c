/*
 * Parses a two-level category tree into a map holding result_code, result_msg and, when cateList
 * has entries, a list of CategotyBean under "list". Each top-level entry may carry its own sublist
 * of second-level categories. A JSONException yields null.
 */
package com.cylalix.zhongshang.buy.manager;

import android.content.Context;
import android.util.Log;

import com.cylalix.zhongshang.buy.bean.CategotyBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryManager extends AbstractWebLoadManager<Map<String, Object>> {

	public CategoryManager(Context context, String url) {
		super(context, url);
		// Logs the request URL at error level every time a manager is constructed.
		Log.e("url", url);
	}

	@Override
	protected Map<String, Object> paserJSON(String json) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject obj = new JSONObject(json);
			map.put("result_code", obj.optString("result_code"));
			map.put("result_msg", obj.optString("result_msg"));
			// The category list is read whatever result_code is, so a map can hold both an error
			// code and a "list".
			JSONArray array = obj.optJSONArray("cateList");
			if (null != array && array.length() > 0) {
				List<CategotyBean> categorylist = new ArrayList<CategotyBean>();
				for (int i = 0; i < array.length(); i++) {
					CategotyBean entity = new CategotyBean();
					JSONObject item = array.optJSONObject(i);
					// Top-level entries read pcate_id, pcate_name and pcate_icon, while the nested
					// entries below read cate_id, cate_name and cate_icon into the same bean type.
					entity.setId(item.optString("pcate_id"));
					entity.setName(item.optString("pcate_name"));
					entity.setIcon(item.optString("pcate_icon"));
					// ---------------------二级目录------------------
					JSONArray sub_array = item.optJSONArray("twocatelist");
					// A category with an absent or empty twocatelist keeps its sublist unset
					// rather than empty. Only two levels are read; deeper nesting is ignored.
					if (null != sub_array && sub_array.length() > 0) {
						List<CategotyBean> sublist = new ArrayList<CategotyBean>();
						for (int j = 0; j < sub_array.length(); j++) {
							CategotyBean subentity = new CategotyBean();
							JSONObject subitem = sub_array.optJSONObject(j);
							subentity.setId(subitem.optString("cate_id"));
							subentity.setName(subitem.optString("cate_name"));
							subentity.setIcon(subitem.optString("cate_icon"));
							sublist.add(subentity);
						}
						entity.setSublist(sublist);
					}
					// --------------------二级目录------------------
					categorylist.add(entity);
				}
				map.put("list", categorylist);
			}
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
