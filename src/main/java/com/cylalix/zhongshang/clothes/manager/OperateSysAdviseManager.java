/*
 * Reduces a response to its "result_code" string. A missing code gives an empty string through
 * optString, and null comes back only for empty input or text that does not parse as a JSON
 * object.
 */
package com.cylalix.zhongshang.clothes.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import org.json.JSONException;
import org.json.JSONObject;

public class OperateSysAdviseManager extends AbstractWebLoadManager<String> {

	public OperateSysAdviseManager(Context context, String requestUrl) {
		super(context, requestUrl);
	}

	@Override
	protected String paserJSON(String jsonString) {
		if(!TextUtils.isEmpty(jsonString)){
			try {
				JSONObject jobj = new JSONObject(jsonString);
				return jobj.optString("result_code");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
