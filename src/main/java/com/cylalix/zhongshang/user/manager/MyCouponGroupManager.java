/*
 * Parses a coupon-group response into a map that always holds result_code, result_msg, groupid and
 * catescope. When the code is "0000", a "list" of CounponBean is added from accountcouponreflist.
 * Each bean combines values from the outer list element (state, coupon_code, coupon_qrurl and
 * couponref_id) with values from its nested coupon object. A failing code or an empty array
 * returns the map without "list", and invalid JSON returns null.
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

public class MyCouponGroupManager extends AbstractWebLoadManager<Map<String, Object>>{

	public MyCouponGroupManager(Context context, String url) {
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
			map.put("groupid", obj.optString("groupid"));
			map.put("catescope", obj.optString("catescope"));
			if("0000".equals(map.get("result_code").toString())) {
				//请求接口成功
				JSONArray array = obj.optJSONArray("accountcouponreflist");
				if(array != null && array.length() > 0) {
					List<CounponBean> counponlist = new ArrayList<CounponBean>();
					for(int i=0;i<array.length();i++) {
						CounponBean bean = new CounponBean();
						// Each element must contain a coupon object; the coupon's own fields are
						// read from this nested object.
						JSONObject item = array.optJSONObject(i).optJSONObject("coupon");
						bean.setCoupon_id(item.optString("coupon_id"));
						// The start and end times come from verify_startTime and verify_endTime
						// here. CounponCollectionManager feeds the same setters from start_time
						// and end_time.
						bean.setStart_time(item.optLong("verify_startTime"));
						bean.setEnd_time(item.optLong("verify_endTime"));
						bean.setCoupon_type(item.optInt("coupon_type"));
						bean.setCoupon_sum(item.optInt("coupon_sum"));
						bean.setCoupon_minus_target(item.optDouble("coupon_minus_target"));
						bean.setCoupon_minus(item.optDouble("coupon_minus"));
						bean.setCoupon_mode(item.optInt("coupon_mode"));
						bean.setCoupon_goodsnum(item.optInt("coupon_goodsnum"));
						// State is read from the outer list element rather than from the nested
						// coupon, unlike in CounponCollectionManager.
						bean.setState(array.optJSONObject(i).optInt("state"));
						bean.setCoupon_scope(item.optString("coupon_scope")); 
						bean.setCoupon_condition(item.optString("coupon_condition"));
						// optString gives an empty string when an element has no coupon_code or
						// coupon_qrurl.
						bean.setCoupon_code(array.optJSONObject(i).optString("coupon_code"));
						bean.setCoupon_qrurl(array.optJSONObject(i).optString("coupon_qrurl"));
						bean.setOutlet_type(item.optInt("outlet_type"));
						bean.setCouponref_id(array.optJSONObject(i).optString("couponref_id"));
						counponlist.add(bean);
					}
					// "list" is put only here, so readers must treat a missing key as no coupons.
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
