/*
 * Parses a wardrobe list response into WardListItemBean entries, one for each element of
 * "resultlist", copying eight string fields from each. A list is returned only when "result_code"
 * equals "0000" and the array is non-empty. Every other outcome, including any parse failure,
 * returns null, so null stands for both an empty array and an error.
 */
package com.cylalix.zhongshang.clothes.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cylalix.zhongshang.clothes.bean.WardListItemBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetWardListManager extends AbstractWebLoadManager<List<WardListItemBean>> {

	public GetWardListManager(Context context, String requestUrl) {
		super(context, requestUrl);
	}

	@Override
	protected List<WardListItemBean> paserJSON(String jsonString) {
		
		if(!TextUtils.isEmpty(jsonString)){
			try {
				JSONObject jobj = new JSONObject(jsonString);
				String code = jobj.optString("result_code");
				// Any other code returns null without reading the list, and so does a missing
				// code, which optString turns into an empty string.
				if("0000".equals(code)){
					JSONArray arr = jobj.getJSONArray("resultlist");
					if(arr!=null&&arr.length()>0){
						
						List<WardListItemBean> list = new ArrayList<WardListItemBean>();
						for(int i=0;i<arr.length();i++){
							
							// There is no per-item catch here, unlike the detail parser: one
							// non-object element throws out to the outer catch and discards the
							// whole list.
							JSONObject obj = arr.getJSONObject(i);
							String cate_parentname = obj.optString("cate_parentname");
							String is_cover = obj.optString("is_cover");
							String state = obj.optString("state");
							String wardrobe_image = obj.optString("wardrobe_image");
							String wardrobe_id = obj.optString("wardrobe_id");
							String brand_name = obj.optString("brand_name");
							String cate_name = obj.optString("cate_name");
							String wardrobe_about = obj.optString("wardrobe_about");
							
							WardListItemBean bean = new WardListItemBean();
							bean.setCate_parentname(cate_parentname);
							bean.setIs_cover(is_cover);
							bean.setState(state);
							bean.setWardrobe_id(wardrobe_id);
							bean.setWardrobe_about(wardrobe_about);
							bean.setWardrobe_image(wardrobe_image);
							bean.setBrand_name(brand_name);
							bean.setCate_name(cate_name);
							
							list.add(bean);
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
		}
		return null;
	}
}
