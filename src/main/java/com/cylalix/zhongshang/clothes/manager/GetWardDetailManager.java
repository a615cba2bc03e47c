/*
 * Turns a wardrobe-detail JSON response into a WardDetailBean by reading the single object under
 * "wardrobeinfo" and passing its "imagelist" array to parseImageList, which builds the picture
 * entries. Scalar fields are read with optString, so a missing key becomes an empty string. A
 * missing "wardrobeinfo" or "imagelist" throws instead and makes the whole result null.
 */
package com.cylalix.zhongshang.clothes.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cylalix.wicity.core.Log;
import com.cylalix.zhongshang.clothes.bean.ImageListItemBean;
import com.cylalix.zhongshang.clothes.bean.WardDetailBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetWardDetailManager extends AbstractWebLoadManager<WardDetailBean> {

	public GetWardDetailManager(Context context, String requestUrl) {
		super(context, requestUrl);
	}

	@Override
	protected WardDetailBean paserJSON(String jsonString) {
		
		// Null or empty input skips parsing and returns null.
		if(!TextUtils.isEmpty(jsonString)){
			
			Log.d("yubo", "获取到衣橱详情："+jsonString);
			
			try {
				JSONObject jobj = new JSONObject(jsonString);
				JSONObject obj = jobj.getJSONObject("wardrobeinfo");
				WardDetailBean bean = new WardDetailBean();
				bean.setCate_parentname(obj.optString("cate_parentname"));
				bean.setIs_cover(obj.optString("is_cover"));
				bean.setState(obj.optString("state"));
				bean.setWardrobe_image(obj.optString("wardrobe_image"));
				bean.setBrand_id(obj.optString("brand_id"));
				// getJSONArray throws when "imagelist" is absent or is not an array, and the catch
				// below then returns a null bean even if every other field was present.
				bean.setImageList(parseImageList(obj.getJSONArray("imagelist")));
				bean.setCate_id(obj.optString("cate_id"));
				bean.setWardrobe_id(obj.optString("wardrobe_id"));
				bean.setBrand_name(obj.optString("brand_name"));
				bean.setCate_parentid(obj.optString("cate_parentid"));
				bean.setCate_name(obj.optString("cate_name"));
				bean.setWardrobe_about(obj.optString("wardrobe_about"));
				return bean;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 解析图片列表
	 */
	private List<ImageListItemBean> parseImageList(JSONArray imagearr){
		
		// An empty array yields null rather than an empty list, so callers must check for null
		// before iterating.
		if(imagearr!=null&&imagearr.length()>0){
			
			List<ImageListItemBean> list = new ArrayList<ImageListItemBean>();
			
			for(int i=0;i<imagearr.length();i++){
				ImageListItemBean bean = new ImageListItemBean();
				JSONObject obj;
				// Failures are caught per element: for an array of three whose second entry is not
				// an object, the list holds only the first and third items.
				try {
					obj = imagearr.getJSONObject(i);
					bean.setImage_name(obj.optString("image_name"));
					bean.setImage_showtype(obj.optString("image_showtype"));
					bean.setImage_url(obj.optString("image_url"));
					bean.setWardrobe_id(obj.optString("wardrobe_id"));
					bean.setWardrobeimage_id(obj.optString("wardrobeimage_id"));
					bean.setUser_id(obj.optString("user_id"));
					bean.setIs_main(obj.optString("is_main"));
					list.add(bean);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return list;
		}else{
			return null;
		}
	}
}
