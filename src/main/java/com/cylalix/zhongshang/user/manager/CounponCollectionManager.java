/*
 * Parses a paged coupon-list response into a map that holds result_code and result_msg. Only when
 * the code is "0000" are totalpage and a "list" of CounponBean added. Each list element
 * contributes the fields of its nested coupon object. Malformed JSON yields null instead of a map.
 */
package com.cylalix.zhongshang.user.manager;

import android.content.Context;

import com.cylalix.zhongshang.buy.bean.CounponBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.DebugTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CounponCollectionManager extends AbstractWebLoadManager<Map<String, Object>>{

	public CounponCollectionManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected Map<String, Object> paserJSON(String json) {
		DebugTools.showLogE("json", json);
		Map<String,Object> map = new HashMap<String, Object>();
		try {
			JSONObject obj = new JSONObject(json);
			map.put("result_code", obj.optString("result_code"));
			map.put("result_msg", obj.optString("result_msg"));
			// Only the exact string "0000" counts as success. Any other code, including an empty
			// one, returns the map with just the two status entries.
			if("0000".equals(map.get("result_code").toString())) {
				//请求接口成功
				map.put("totalpage", obj.optInt("totalpage"));
				JSONArray array = obj.optJSONArray("accountcouponreflist");
				// With a missing or empty array the map has no "list" key at all, so readers must
				// handle its absence rather than expect an empty list.
				if(array != null && array.length() > 0) {
					List<CounponBean> counponlist = new ArrayList<CounponBean>();
					for(int i=0;i<array.length();i++) {
						CounponBean bean = new CounponBean();
						// Each element must hold a coupon object, and every value below is read
						// from that nested object, not from the element itself.
						JSONObject item = array.optJSONObject(i).optJSONObject("coupon");
						bean.setCoupon_id(item.optString("coupon_id"));
						bean.setStart_time(item.optLong("start_time"));
						bean.setEnd_time(item.optLong("end_time"));
						bean.setCoupon_type(item.optInt("coupon_type"));
						bean.setCoupon_sum(item.optInt("coupon_sum"));
						// The minus target and the minus amount are read as doubles, while
						// coupon_sum is read as an int.
						bean.setCoupon_minus_target(item.optDouble("coupon_minus_target"));
						bean.setCoupon_minus(item.optDouble("coupon_minus"));
						bean.setCoupon_mode(item.optInt("coupon_mode"));
						bean.setState(item.optInt("state"));
						bean.setCoupon_scope(item.optString("coupon_scope")); 
						counponlist.add(bean);
					}
					map.put("list", counponlist);
				}else {
					return map;
				}
			}else {
				//请求接口失败
				return map;
			}	
		} catch (JSONException e) {    
			e.printStackTrace();
			return null;
		} 
		return map;
	}

}
