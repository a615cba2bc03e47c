/*
 * Parses the add-match reply and returns its result_code text, or null when the body is empty, is
 * not JSON, or lacks the code.
 */
package com.cylalix.zhongshang.clothes.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import org.json.JSONObject;

public class AddMatchManager extends AbstractWebLoadManager<String> {

	public AddMatchManager(Context context, String requestURL) {
		super(context, requestURL);
	}

	@Override
	protected String paserJSON(String json) {
		if (!TextUtils.isEmpty(json)) {
			try {
				Log.d("yubo", "添加搭配返回结果：" + json);
				JSONObject jsonObj = new JSONObject(json);
				// getString throws when the key is missing, and the catch below turns that into
				// null.
				String result_code = jsonObj.getString("result_code");
				if (!TextUtils.isEmpty(result_code)) {
					return result_code;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
