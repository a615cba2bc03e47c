/*
 * Parses one page of coupons into a map holding result_code and result_msg. When the code is
 * "0000", it also holds totalpage and, if couponlist has entries, a list of CounponBean under
 * "list". The raw JSON is logged first. A JSONException yields null.
 */
package com.cylalix.zhongshang.buy.manager;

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

public class CounponListManager extends AbstractWebLoadManager<Map<String, Object>> {

	public CounponListManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected Map<String, Object> paserJSON(String json) {
		DebugTools.showLogE("json", json);
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject obj = new JSONObject(json);
			map.put("result_code", obj.optString("result_code"));
			map.put("result_msg", obj.optString("result_msg"));

			if ("0000".equals(map.get("result_code").toString())) {
				// optInt gives 0 when totalpage is absent, so a caller paging on this value sees
				// zero pages.
				map.put("totalpage", obj.optInt("totalpage"));
				JSONArray array = obj.optJSONArray("couponlist");
				// An absent or empty couponlist adds no "list" key, while totalpage is still
				// present.
				if (null != array && array.length() > 0) {
					List<CounponBean> counponlist = new ArrayList<CounponBean>();
					for (int i = 0; i < array.length(); i++) {
						CounponBean entity = new CounponBean();
						JSONObject item = array.optJSONObject(i);
						entity.setCoupon_id(item.optString("coupon_id"));
						entity.setStart_time( item.optLong("start_time"));
						entity.setEnd_time(item.optLong("end_time"));
						// Missing numeric fields read as 0 from optInt, but as NaN from optDouble,
						// so the minus target and minus values can be NaN.
						entity.setCoupon_type(item.optInt("coupon_type"));
						entity.setCoupon_sum(item.optInt("coupon_sum"));
						entity.setCoupon_discount(item.optString("coupon_discount"));
						entity.setCoupon_minus_target(item.optDouble("coupon_minus_target"));
						entity.setCoupon_minus(item.optDouble("coupon_minus"));
						entity.setCoupon_mode(item.optInt("coupon_mode"));
						entity.setState(item.optInt("state"));
						entity.setCoupon_scope(item.optString("coupon_scope"));
						counponlist.add(entity);
					}
					map.put("list", counponlist);
				}
			}
			
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
