/*
 * Turns a JSON order-list response into a map holding "result_code" and "result_msg" and, only
 * when the code equals "0000" and "orderlist" is a non-empty array, a "list" of OrderBean. The
 * base class runs this parser in a background task and hands the map to the listener's
 * OnPaserComplete.
 */
package com.cylalix.zhongshang.user.manager;

import android.content.Context;

import com.cylalix.zhongshang.buy.bean.OrderBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.DebugTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListManager extends AbstractWebLoadManager<Map<String, Object>> {

	public OrderListManager(Context context, String strUrl) {
		super(context, strUrl);
	}

	@Override
	protected Map<String, Object> paserJSON(String data) {
		
		DebugTools.showLogE("json", data);
		Map<String, Object> map = new HashMap<String, Object>();
		
		try {
			JSONObject json = new JSONObject(data);

			map.put("result_code",
					json.optString("result_code"));
			map.put("result_msg",
					json.optString("result_msg"));
			// optString gives "" for a missing key, so the map value is never null here and
			// toString cannot fail.
			if ("0000".equals(map.get(
					"result_code").toString())) {				

				JSONArray jsonArray = json.optJSONArray("orderlist");

				if (jsonArray != null && jsonArray.length() > 0) {
					
					List<OrderBean> list = new ArrayList<OrderBean>();
					for(int i = 0;i<jsonArray.length();i++){
						
						// A non-object entry gives null here; the next call then throws, and the
						// catch turns the whole response into a null result.
						JSONObject jsonObject = jsonArray.optJSONObject(i);
						OrderBean orderBean = new OrderBean();
						orderBean.setOrder_id(jsonObject.optString("order_id"));
						orderBean.setOrder_time(jsonObject.optLong("order_time"));
						// optDouble gives NaN, not 0, for a missing or non-numeric amount; optLong
						// and optInt give 0.
						orderBean.setOrder_sum(jsonObject.optDouble("order_sum"));
						orderBean.setOrder_actual(jsonObject.optDouble("order_actual"));
						orderBean.setExt_id(jsonObject.optString("ext_id"));
						orderBean.setState(jsonObject.optInt("state"));
						orderBean.setGoods_num(jsonObject.optInt("goods_num"));
						list.add(orderBean);
					}
					
					// The "list" key is absent, not empty, when the array is missing or has no
					// entries, so callers must check for it.
					map.put("list", list);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including malformed JSON, yields null instead of a partial map.
			map = null;
		}
		return map;
	}

}
