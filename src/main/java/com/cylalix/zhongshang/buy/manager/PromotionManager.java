/*
 * Parses an activity list reply into a map rather than a bean, for AbstractWebLoadManager. The
 * keys result_code and result_msg are set for any valid JSON. The keys resultcount and servicetime
 * are added only when the code is "0000", and list is added only when activitylist also has
 * entries.
 */
package com.cylalix.zhongshang.buy.manager;

import android.content.Context;

import com.cylalix.zhongshang.buy.bean.GroupPurchaseBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.DebugTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionManager extends AbstractWebLoadManager<Map<String,Object>>{

	public PromotionManager(Context mContext, String url) {
		super(mContext, url);
	}

	@Override
	protected Map<String,Object> paserJSON(String str) {
		DebugTools.showLogE(str);
			Map<String,Object> map = new HashMap<String,Object>();
			JSONObject result_obj=null;
		try {
			result_obj = new JSONObject(str);
			map.put("result_code", result_obj.optString("result_code"));
			map.put("result_msg", result_obj.optString("result_msg"));
			// optString yields an empty string for a missing code, so toString is never called on
			// null here, and a missing code simply fails the check.
			if("0000".equals(map.get("result_code").toString()))
			{
				map.put("resultcount", result_obj.optInt("resultcount"));
				map.put("servicetime", result_obj.optLong("servicetime"));
				JSONArray array = result_obj.optJSONArray("activitylist");
				JSONObject item=null;
				if(array!=null&&array.length()>0)
				{
					List<GroupPurchaseBean> list = new ArrayList<GroupPurchaseBean>();
					for (int i = 0; i < array.length(); i++) {
						// Each entry maps activity_* keys onto the bean's promotion and time
						// fields. The group price goodsgroupprice becomes the price, while
						// goods_price becomes the old price.
						GroupPurchaseBean bean = new GroupPurchaseBean();
						item = array.optJSONObject(i);
						bean.setGoods_id(item.optString("goods_id"));
						bean.setGoods_name(item.optString("goods_name"));
						bean.setImgurl(item.optString("activity_image"));
						bean.setPromotion_name(item.optString("activity_name"));
						bean.setPromotion_id(item.optString("activity_id"));
						bean.setStarttime(item.optLong("activity_starttime"));
						bean.setEndtime(item.optLong("activity_endtime"));
						bean.setPrice(item.optDouble("goodsgroupprice"));
						bean.setOldprice(item.optDouble("goods_price"));
						bean.setLimit_count(item.optInt("ext_pernumber"));
						bean.setExt_number(item.optInt("ext_number"));
						bean.setExt_id(item.optInt("ext_id"));
						bean.setExt_totalnumber(item.optInt("ext_totalnumber"));
						bean.setExt_totaluser(item.optInt("ext_totaluser"));
						bean.setActivity_ruletype(item.optInt("activity_ruletype"));
						bean.setState(item.optInt("state"));
						bean.setActivity_about(item.optString("activity_about"));
						list.add(bean);
					}
					map.put("list", list);
				}
			}
			// The list key is absent, not empty, when activitylist is missing or empty; a JSON
			// syntax error instead leads to null.
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
}
