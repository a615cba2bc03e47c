/*
 * Parses the create-wardrobe reply into a map that holds result_code and wardrobe_id under those
 * same keys. The caller gets null unless both values are present and non-empty.
 */
package com.cylalix.zhongshang.clothes.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 解析添加衣橱的结果
 *
 */
public class CreateWardrobeManager extends AbstractWebLoadManager<Map<String, String>> {

	public CreateWardrobeManager(Context context, String requestURL) {
		super(context, requestURL);
	}

	@Override
	protected Map<String,String> paserJSON(String json) {
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject jsonObj = new JSONObject(json);
				String wardrobe_id = jsonObj.optString("wardrobe_id");
				String result_code = jsonObj.optString("result_code");
				// A reply with a code but no wardrobe_id, or the reverse, is rejected as a whole
				// rather than returned half filled.
				if(!TextUtils.isEmpty(wardrobe_id) && !TextUtils.isEmpty(result_code)){
					Map<String, String> map = new HashMap<String, String>();
					map.put("result_code", result_code);
					map.put("wardrobe_id", wardrobe_id);
					return map;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
