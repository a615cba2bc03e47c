/*
 * Turns the fashion article list reply into FashionInfoBeans, one per element of resultlist, in
 * array order. No result code is checked. A malformed body, a missing resultlist or an empty one
 * all give null rather than an empty list.
 */
package com.cylalix.zhongshang.clothes.manager;

import android.content.Context;

import com.cylalix.zhongshang.clothes.bean.FashionInfoBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FashionListManager extends AbstractWebLoadManager<List<FashionInfoBean>> {

	public FashionListManager(Context context, String requestURL) {
		super(context, requestURL);
	}

	@Override
	protected List<FashionInfoBean> paserJSON(String json) {
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject == null) {
				return null;
			}
			
			// optJSONArray returns null for a missing or non-array value, which the check below
			// catches together with a zero-length array.
			JSONArray jsonArray = jsonObject.optJSONArray("resultlist");
			if (jsonArray == null || jsonArray.length() <= 0) {
				return null;
			}
			
			List<FashionInfoBean> fashionInfoBeans = new ArrayList<FashionInfoBean>();
			
			for (int i = 0; i < jsonArray.length(); i++) {
				
				FashionInfoBean bean = new FashionInfoBean();
				JSONObject object = jsonArray.optJSONObject(i);
				bean.setINFORMATION_AUTHOR(object.optString("INFORMATION_AUTHOR"));
				bean.setINFORMATION_ID(object.optString("INFORMATION_ID"));
				bean.setINFORMATION_IMAGE(object.optString("INFORMATION_IMAGE"));
				bean.setINFORMATION_NAME(object.optString("INFORMATION_NAME"));
				bean.setTOTALVISIT(object.optString("TOTALVISIT"));
				// optLong and optInt fall back to 0, so an article without a time or counters
				// reports zero instead of failing.
				bean.setCREATE_TIME(object.optLong("CREATE_TIME"));
				bean.setTOTALCOLLECT(object.optInt("TOTALCOLLECT"));
				bean.setTOTALPRAISE(object.optInt("TOTALPRAISE"));
				bean.setTOTALSHARE(object.optInt("TOTALSHARE"));
				fashionInfoBeans.add(bean);
			}
			return fashionInfoBeans;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
