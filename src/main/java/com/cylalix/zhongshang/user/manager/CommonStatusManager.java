/*
 * Parses a status-only response into a String map through the base loader's paserJSON hook. The
 * map holds result_code, result_msg and user_icon, and any missing key comes back as an empty
 * string from optString.
 */
package com.cylalix.zhongshang.user.manager;

import android.content.Context;

import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.DebugTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonStatusManager extends AbstractWebLoadManager<Map<String, String>>{
	
	public CommonStatusManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected Map<String, String> paserJSON(String json) {
		DebugTools.showLogE("json", json);
		Map<String, String> map = null;
		try {
			map = new HashMap<String, String>();
			JSONObject obj = new JSONObject(json);
			map.put("result_code", obj.optString("result_code"));
			map.put("result_msg", obj.optString("result_msg"));
			map.put("user_icon", obj.optString("user_icon"));
		} catch (JSONException e) {    
			e.printStackTrace();
			// On invalid JSON the partly built map is dropped and null is returned, so callers
			// must null-check the result before reading result_code.
			map = null;
		}
		return map;
	}

}
