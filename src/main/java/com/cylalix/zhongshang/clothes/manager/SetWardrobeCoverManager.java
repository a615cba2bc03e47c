/*
 * Returns the response's "result_code" only when it is present and non-empty. A missing key, an
 * empty code and unparsable input all give null, so a non-null result is never blank, unlike the
 * optString-based parsers that can return an empty string.
 */
package com.cylalix.zhongshang.clothes.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import org.json.JSONObject;

/**
 * 设置指定衣服图片为衣服封面的处理类 
 */
public class SetWardrobeCoverManager extends AbstractWebLoadManager<String> {

	public SetWardrobeCoverManager(Context context, String requestUrl) {
		super(context, requestUrl);
	}

	@Override
	protected String paserJSON(String json) {
		
		try {
			
			JSONObject obj = new JSONObject(json);
			
			String result_code = obj.getString("result_code");
			
			if(!TextUtils.isEmpty(result_code)){
				return result_code;
			}else{
				
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
}
