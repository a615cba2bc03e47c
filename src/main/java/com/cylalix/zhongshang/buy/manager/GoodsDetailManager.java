/*
 * Parses one goods detail response into a map holding result_code, result_msg and, when goodsinfo
 * is present, a GoodsBean under "bean". The bean collects prices, counters, the image list and the
 * attribute object flattened into text. result_code is stored but never checked here. A
 * JSONException yields null.
 */
package com.cylalix.zhongshang.buy.manager;

import android.content.Context;

import com.cylalix.zhongshang.buy.bean.GoodsBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.DebugTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailManager extends AbstractWebLoadManager<Map<String, Object>> {

	public GoodsDetailManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected Map<String, Object> paserJSON(String json) {
		DebugTools.showLogE("json", json);
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			JSONObject obj = new JSONObject(json);
			if (obj != null) {
				map.put("result_code", obj.optString("result_code"));
				map.put("result_msg", obj.optString("result_msg"));
				// goodsinfo is read without checking result_code, so the caller decides what a
				// non-"0000" map with a bean means.
				JSONObject result = obj.optJSONObject("goodsinfo");
				if (result != null) {
					GoodsBean bean = new GoodsBean();
					bean.setGoods_id(result.optString("goods_id"));
					// The bean's goods_price takes goods_vipprice, and its goods_oldprice takes
					// the JSON goods_price.
					bean.setGoods_price(result.optDouble("goods_vipprice"));
					bean.setGoods_oldprice(result.optDouble("goods_price"));
					bean.setGoods_name(result.optString("goods_name"));
					// The counters default explicitly to 0 when absent.
					bean.setPraise_num(result.optInt("praisecount", 0));
					bean.setShare_num(result.optInt("sharecount", 0));
					bean.setCol_num(result.optInt("collectcount", 0));
					bean.setImgurl(result.optString("goods_image"));
					// A literal "null" string for outlet_phone becomes "", so callers never
					// display the word null.
					bean.setOutlet_phone(("null".equals(result.optString("outlet_phone")))?"":result.optString("outlet_phone"));
					JSONArray imgs_array=result.optJSONArray("goods_images");
					JSONObject attr_obj=result.optJSONObject("goods_attr");
					// An absent or empty goods_images leaves imgs unset rather than empty.
					if(imgs_array!=null&&imgs_array.length()>0){
						List<String> imgs=new ArrayList<String>();
						for(int i=0;i<imgs_array.length();i++){
							imgs.add(imgs_array.optString(i));
						}
						bean.setImgs(imgs);
					}
					if(attr_obj!=null){
						StringBuilder builder=new StringBuilder();
						// Each attribute becomes one "key:value" line ending in "\n", in whatever
						// order keys() yields them. For example, {"color":"red","size":"L"} can
						// give "color:red\nsize:L\n".
						for(Iterator<String> it=attr_obj.keys();it.hasNext();){
							String key=it.next();
							String value=attr_obj.optString(key);
							builder.append(key+":"+value);
							builder.append("\n");
						}
						bean.setAttr(builder.toString());
					}
					map.put("bean", bean);
				}
				// The map is returned even without goodsinfo, holding only the two result fields
				// and no "bean".
				return map;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
