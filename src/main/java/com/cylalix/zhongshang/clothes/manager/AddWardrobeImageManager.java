/*
 * Parses the reply to adding a wardrobe image and returns its result_code, or null for an empty
 * body, malformed JSON, or an absent or empty code.
 */
package com.cylalix.zhongshang.clothes.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加商品图片数据解析Manager
 *
 */
public class AddWardrobeImageManager extends AbstractWebLoadManager<String>{

	public AddWardrobeImageManager(Context context, String requestURL) {
		super(context, requestURL);
	}

	@Override
	protected String paserJSON(String json) {
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject obj = new JSONObject(json);
				// optString gives an empty string for a missing key, so the emptiness check below
				// covers absence too.
				String result_code = obj.optString("result_code");
				if(!TextUtils.isEmpty(result_code)){
					return result_code;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
