package com.cylalix.zhongshang.clothes.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import org.json.JSONObject;

/**
 * 删除衣橱(wardrobedel.do)或衣橱图片(deletewimage.do)，返回 result_code
 */
public class DeleteWardrobeManager extends AbstractWebLoadManager<String>{

	public DeleteWardrobeManager(Context context, String requestURL) {
		super(context, requestURL);
	}

	@Override
	protected String paserJSON(String json) {
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject jobj = new JSONObject(json);
				return jobj.optString("result_code");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
