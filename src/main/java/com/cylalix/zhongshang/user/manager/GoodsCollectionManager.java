/*
 * Parses a goods-collection response into a map with result_code and result_msg. A "list" of
 * GoodsBean is added only when the code is "0000" and goodscollect is non-empty. A failing code or
 * an empty array returns the map with just the status entries, and invalid JSON returns null.
 */
package com.cylalix.zhongshang.user.manager;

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

public class GoodsCollectionManager extends AbstractWebLoadManager<Map<String, Object>>{

	public GoodsCollectionManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected Map<String, Object> paserJSON(String json) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject obj = new JSONObject(json);
			map.put("result_code", obj.optString("result_code"));
			map.put("result_msg", obj.optString("result_msg"));
			// result_code was stored through optString, so it is never null here and toString
			// cannot throw. Success means exactly "0000".
			if("0000".equals(map.get("result_code").toString())){
				//请求接口成功
				JSONArray array = obj.optJSONArray("goodscollect");
				if(array != null && array.length() > 0) {
					List<GoodsBean> goodslist = new ArrayList<GoodsBean>();
					for(int i=0;i<array.length();i++) {
						GoodsBean bean = new GoodsBean();
						JSONObject item = array.optJSONObject(i);
						bean.setGoods_name(item.optString("goods_name"));
						// The image URL comes from the goods_image key and is stored through
						// setImgurl.
						bean.setImgurl(item.optString("goods_image"));
						bean.setGoods_id(item.optString("goods_id"));
						// The shown price comes from goods_vipprice and the old price from
						// goods_price.
						bean.setGoods_price(item.optDouble("goods_vipprice"));
						bean.setGoods_oldprice(item.optDouble("goods_price"));
						// The collection count comes from totalcollect as an int and defaults to 0
						// when absent.
						bean.setCol_num(item.optInt("totalcollect"));
						bean.setTag_business(item.optInt("tag_business"));
						bean.setState(item.optInt("state"));
						goodslist.add(bean);
					}
					// "list" is added only at this point, so an empty collection shows up as a
					// missing key, not an empty list.
					map.put("list", goodslist);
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
