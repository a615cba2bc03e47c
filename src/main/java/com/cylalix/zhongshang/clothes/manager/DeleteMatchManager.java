/*
 * Returns the result_code from a delete-match reply, or null for an empty body or malformed JSON.
 */
package com.cylalix.zhongshang.clothes.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import org.json.JSONObject;

public class DeleteMatchManager extends AbstractWebLoadManager<String>{

	public DeleteMatchManager(Context context, String requestURL) {
		super(context, requestURL);
	}

	@Override
	protected String paserJSON(String json) {
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject jobj = new JSONObject(json);
				// A missing result_code comes back as an empty string here, not null.
				return jobj.optString("result_code");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
