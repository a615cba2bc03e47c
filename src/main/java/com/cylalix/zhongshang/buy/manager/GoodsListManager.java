/*
 * Turns a goods-list response into a map keyed by strings. result_code and result_msg are always
 * stored. "resultcount" and a "list" of GoodsBean entries are added only when the code is "0000".
 * A missing "list" key therefore means either a failing code or an empty or absent goodslist
 * array.
 */
package com.cylalix.zhongshang.buy.manager;

import android.content.Context;

import com.cylalix.zhongshang.buy.bean.GoodsBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListManager extends AbstractWebLoadManager<Map<String, Object>> {

	public GoodsListManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected Map<String, Object> paserJSON(String json) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject data = new JSONObject(json);

			map.put("result_code", data.optString("result_code"));
			map.put("result_msg", data.optString("result_msg"));

			// optString yields an empty string rather than null for a missing field, so the stored
			// code can be converted and compared directly. Any code other than "0000", including
			// that empty one, skips the payload.
			if ("0000".equals(map.get("result_code").toString())) {
				map.put("resultcount", data.optInt("resultcount"));

				JSONArray goodslist = data.optJSONArray("goodslist");

				if (goodslist != null && goodslist.length() > 0) {
					List<GoodsBean> list = new ArrayList<GoodsBean>();
					for (int i = 0; i < goodslist.length(); i++) {
						GoodsBean bean = new GoodsBean();

						JSONObject object = goodslist.optJSONObject(i);
						bean.setGoods_name(object.optString("goods_name"));
						bean.setImgurl(object.optString("goods_image"));
						bean.setGoods_id(object.optString("goods_id"));
						// The bean's price takes the member-price field, and the old price takes
						// the plain price field. A missing number becomes NaN under optDouble.
						bean.setGoods_price(object.optDouble("goods_vipprice"));
						bean.setGoods_oldprice(object.optDouble("goods_price"));
						bean.setCol_num(object.optInt("totalcollect"));
						bean.setTag_business(object.optInt("tag_business"));
						
						list.add(bean);
					}
					map.put("list", list);
				}
			}

			return map;

		} catch (JSONException e) {
			// Malformed JSON is printed and falls through to a null result, which callers must
			// tell apart from a map holding a failing code.
			e.printStackTrace();
		}
		return null;
	}

}
