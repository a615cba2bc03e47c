/*
 * Collects "result_code" and "result_msg" from a response into a two-entry map. Both are read with
 * getString, so if either key is missing or the text does not parse, the map is dropped and null
 * is returned instead of a partial map.
 */
package com.cylalix.zhongshang.clothes.manager;

import android.content.Context;

import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置衣橱是否开启的处理类
 */
public class SetIsOpenManager extends AbstractWebLoadManager<Map<String,String>> {

	public SetIsOpenManager(Context context, String requestUrl) {
		super(context, requestUrl);
	}

	@Override
	protected Map<String,String> paserJSON(String json) {
		
		Map<String,String> map = new HashMap<String,String>();
		
		try {
			
			JSONObject obj = new JSONObject(json);
			map.put("result_code", obj.getString("result_code"));
			map.put("result_msg", obj.getString("result_msg"));
			
		} catch (Exception e) {
			e.printStackTrace();
			map = null;
		}
		
		return map;
	}

}
