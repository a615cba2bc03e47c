/*
 * Turns a single fashion article reply into a FashionInfoBean by copying author, id, image, name,
 * visit count and content from top-level keys. Malformed JSON yields null.
 */
package com.cylalix.zhongshang.clothes.manager;

import android.content.Context;

import com.cylalix.zhongshang.clothes.bean.FashionInfoBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.DebugTools;

import org.json.JSONException;
import org.json.JSONObject;

public class FashionDetailManager extends AbstractWebLoadManager<FashionInfoBean> {

	public FashionDetailManager(Context context, String requestURL) {
		super(context, requestURL);
	}

	@Override
	protected FashionInfoBean paserJSON(String json) {
		// The raw body is logged before parsing.
		DebugTools.showLogE("json", json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject == null) {
				return null;
			}

			FashionInfoBean bean = new FashionInfoBean();
			// optString leaves a missing key as an empty string, so a reply lacking some fields
			// still produces a bean. Unlike the list parser, this one does not read time, collect,
			// praise or share values.
			bean.setINFORMATION_AUTHOR(jsonObject.optString("INFORMATION_AUTHOR"));
			bean.setINFORMATION_ID(jsonObject.optString("INFORMATION_ID"));
			bean.setINFORMATION_IMAGE(jsonObject.optString("INFORMATION_IMAGE"));
			bean.setINFORMATION_NAME(jsonObject.optString("INFORMATION_NAME"));
			bean.setTOTALVISIT(jsonObject.optString("TOTALVISIT"));
			bean.setINFORMATION_CONTENT(jsonObject.optString("INFORMATION_CONTENT"));
			
			return bean;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
