/*
 * Builds a WardrobeSumBean from the object under "wardrobe_suminfo", copying an id, seven
 * count-and-image pairs and an open flag. Every field is read with getString, so all sixteen keys
 * are required. Any missing key, or a null or malformed response, makes the method return null.
 */
package com.cylalix.zhongshang.clothes.manager;

import android.content.Context;

import com.cylalix.wicity.core.Log;
import com.cylalix.zhongshang.clothes.bean.WardrobeSumBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import org.json.JSONObject;

public class GetWardrobeSumManager extends AbstractWebLoadManager<WardrobeSumBean> {

	public GetWardrobeSumManager(Context context, String requestUrl) {
		super(context, requestUrl);
	}

	@Override
	protected WardrobeSumBean paserJSON(String json) {
		
		Log.d("yubo", "获取衣橱汇总信息："+json);
		
		WardrobeSumBean bean = null;
		
		try {
			JSONObject jsonObj = new JSONObject(json);
			// Reading the value with getString and parsing it again accepts it either as a nested
			// object or as JSON text stored in a string, because getString renders an object as
			// its JSON text.
			JSONObject obj = new JSONObject(jsonObj.getString("wardrobe_suminfo"));
			bean = new WardrobeSumBean();
			bean.setWardrobesum_id(obj.getString("wardrobesum_id"));
			bean.setWardrobe_sysum(obj.getString("wardrobe_sysum"));
			bean.setWardrobe_syimage(obj.getString("wardrobe_syimage"));
			bean.setWardrobe_kzsum(obj.getString("wardrobe_kzsum"));
			bean.setWardrobe_kzimage(obj.getString("wardrobe_kzimage"));
			bean.setWardrobe_qzsum(obj.getString("wardrobe_qzsum"));
			bean.setWardrobe_qzimage(obj.getString("wardrobe_qzimage"));
			bean.setWardrobe_xzsum(obj.getString("wardrobe_xzsum"));
			bean.setWardrobe_xzimage(obj.getString("wardrobe_xzimage"));
			bean.setWardrobe_bbsum(obj.getString("wardrobe_bbsum"));
			bean.setWardrobe_bbimage(obj.getString("wardrobe_bbimage"));
			bean.setWardrobe_pssum(obj.getString("wardrobe_pssum"));
			bean.setWardrobe_psimage(obj.getString("wardrobe_psimage"));
			bean.setWardrobe_nysum(obj.getString("wardrobe_nysum"));
			bean.setWardrobe_nyimage(obj.getString("wardrobe_nyimage"));
			bean.setIs_open(obj.getString("is_open"));
		} catch (Exception e) {
			e.printStackTrace();
			// The bean already exists at this point, so it is cleared; otherwise a half-filled
			// bean would be returned when a later getString fails.
			bean = null;
		}
		
		return bean;
	}

}
