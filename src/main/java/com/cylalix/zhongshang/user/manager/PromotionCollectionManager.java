/*
 * Parses a collection response into a map holding "result_code" and "result_msg" and, only when
 * the code equals "0000", "resultcount", "servicetime" and an optional "list" of
 * GroupPurchaseBean. Each list entry's "activity_*" keys fill the bean's image, name, id and time
 * fields, and "groupPrice" and "goods_price" fill its price and old price. A missing or empty
 * "resultlist" leaves out the "list" key, and malformed JSON returns null.
 */
package com.cylalix.zhongshang.user.manager;

import android.content.Context;

import com.cylalix.zhongshang.buy.bean.GroupPurchaseBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionCollectionManager extends
		AbstractWebLoadManager<Map<String, Object>> {

	public PromotionCollectionManager(Context context, String strUrl) {
		super(context, strUrl);
	}

	@Override
	protected Map<String, Object> paserJSON(String data) {
		
		Map<String, Object> map = new HashMap<String, Object>();

		try {
			JSONObject json = new JSONObject(data);

			map.put("result_code",
					json.optString("result_code"));
			map.put("result_msg",
					json.optString("result_msg"));
			if ("0000".equals(map.get(
					"result_code").toString())) {

				// Both values are read only when the code equals "0000"; a missing key gives 0.
				map.put("resultcount", json.optInt("resultcount"));
				map.put("servicetime", json.optLong("servicetime"));

				JSONArray jsonArray = json.optJSONArray("resultlist");

				if (jsonArray != null && jsonArray.length() > 0) {
					
					List<GroupPurchaseBean> list = new ArrayList<GroupPurchaseBean>();
					for(int i = 0;i<jsonArray.length();i++){
						GroupPurchaseBean promotionBean = new GroupPurchaseBean();
						JSONObject jsonObject = jsonArray.optJSONObject(i);
						promotionBean.setImgurl(jsonObject.optString("activity_image"));
						promotionBean.setPromotion_name(jsonObject.optString("activity_name"));
						promotionBean.setPromotion_id(jsonObject.optString("activity_id"));
						promotionBean.setStarttime(jsonObject.optLong("activity_starttime"));
						promotionBean.setEndtime(jsonObject.optLong("activity_endtime"));
						// The JSON key "groupPrice" fills the price and "goods_price" the old
						// price, so the two are easy to swap by mistake.
						promotionBean.setPrice(jsonObject.optDouble("groupPrice"));
						promotionBean.setOldprice(jsonObject.optDouble("goods_price"));
						promotionBean.setExt_totaluser(jsonObject.optInt("ext_totaluser"));
						promotionBean.setTotalrss(jsonObject.optInt("totalrss"));
						list.add(promotionBean);
					}
					map.put("list",list);
				}

			} 
		} catch (JSONException e) {
			e.printStackTrace();
			// Malformed JSON discards the result codes too, so callers see null rather than an
			// error code.
			map = null;
		}
		return map;
	}

}
