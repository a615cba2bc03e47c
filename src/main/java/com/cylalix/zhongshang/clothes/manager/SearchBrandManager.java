/*
 * Turns a brand search response into a list of maps, each holding the trimmed "brand_name" and
 * "brand_id" of one element of "brandList". Null is returned when that list is absent, empty or
 * not an array. Null is also returned for any exception, including null or malformed input, since
 * there is no empty-string check before parsing.
 */
package com.cylalix.zhongshang.clothes.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查找搜索品牌的结果处理类
 */
public class SearchBrandManager extends AbstractWebLoadManager<List<Map<String,String>>> {

	public SearchBrandManager(Context context, String requestUrl) {
		super(context, requestUrl);
	}

	@Override
	protected List<Map<String,String>> paserJSON(String jsonString) {
		
		try {
			
			JSONObject jobj = new JSONObject(jsonString);
			
			if(jobj!=null&&!TextUtils.isEmpty(jobj.optString("brandList"))){
				
				JSONArray jarr = jobj.getJSONArray("brandList");
				if(jarr!=null&&jarr.length()>0){
					List<Map<String,String>> list = new ArrayList<Map<String,String>>();
					for(int i=0;i<jarr.length();i++){
						
						JSONObject obj = jarr.getJSONObject(i);
						
						Map<String,String> map = new HashMap<String,String>();
						// Because of trimming, a value made only of spaces is stored as an empty
						// string.
						map.put("brand_name", obj.optString("brand_name").trim());
						map.put("brand_id", obj.optString("brand_id").trim());
						
						list.add(map);
					}
					return list;
				}else{
					return null;
				}
			}else{
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

}
