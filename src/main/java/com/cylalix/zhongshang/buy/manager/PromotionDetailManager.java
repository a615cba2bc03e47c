/*
 * Parses a group-purchase activity detail reply into a GroupPurchaseDetailBean for
 * AbstractWebLoadManager. Result code and message are copied first. Only when the code is "0000"
 * are the nested goods object and the activity fields read, so any other code yields a bean
 * holding just those two fields. A JSON syntax error is logged and returns null.
 */
package com.cylalix.zhongshang.buy.manager;

import android.content.Context;

import com.cylalix.zhongshang.buy.bean.GoodsBean;
import com.cylalix.zhongshang.buy.bean.GroupPurchaseDetailBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionDetailManager extends AbstractWebLoadManager<GroupPurchaseDetailBean>{
	public PromotionDetailManager(Context mContext, String url) {
		super(mContext, url);
	}

	@Override
	protected GroupPurchaseDetailBean paserJSON(String str) {
		JSONObject result = null;
		try {
			result = new JSONObject(str);
			if (result == null)
				return null;

			GroupPurchaseDetailBean bean = new GroupPurchaseDetailBean();
			bean.setResult_code(result.optString("result_code"));
			bean.setResult_msg(result.optString("result_msg"));
			if ("0000".equals(bean.getResult_code())) {
				//处理产品
				JSONObject goods_obj =result.optJSONObject("goodsInfo");
				if(goods_obj!=null)
				{
					// The goods data sits two levels down, under goodsInfo and then goodsinfo. If
					// either level is missing, no goods bean is set, but the activity fields are
					// still filled.
					JSONObject result1 = goods_obj.optJSONObject("goodsinfo");
					if (result1 !=null) {
						GoodsBean gb = new GoodsBean();
						gb.setGoods_id(result1.optString("goods_id"));
						// The displayed price is the VIP price, while the plain goods_price is
						// kept as the old price.
						gb.setGoods_price(result1.optDouble("goods_vipprice"));
						gb.setGoods_oldprice(result1.optDouble("goods_price"));
						gb.setGoods_name(result1.optString("goods_name"));
						gb.setPraise_num(result1.optInt("praisecount", 0));
						gb.setShare_num(result1.optInt("sharecount", 0));
						gb.setCol_num(result1.optInt("collectcount", 0));
						gb.setImgurl(result1.optString("goods_image"));
						// A JSON null in outlet_phone comes back from optString as the text
						// "null", so it is mapped to an empty string; the field is read once for
						// the check and once for the value.
						gb.setOutlet_phone("null".equals(result1.optString("outlet_phone"))?"":result1.optString("outlet_phone"));
						JSONArray imgs_array =result1.optJSONArray("goods_images");
						JSONObject attr_obj = result1.optJSONObject("goods_attr");
						if(imgs_array!=null&&imgs_array.length()>0)
						{
							List<String> imgs = new ArrayList<String>();
							for (int i = 0; i < imgs_array.length(); i++) {
								imgs.add(imgs_array.optString(i));
							}
							gb.setImgs(imgs);
						}
						if(attr_obj!=null)
						{
							// Attributes are flattened to one string with one key:value per line,
							// in the iterator's key order. For example, {color: red, size: L}
							// gives the lines color:red and size:L, each ending in a newline.
							Iterator<String> it=attr_obj.keys();
							StringBuilder sb = new StringBuilder();
							while(it.hasNext())
							{
								String key=it.next();
								String value=attr_obj.optString(key);
								sb.append(key+":"+value);
								sb.append("\n");
							}
							gb.setAttr(sb.toString());
						}
						bean.setGoodsbean(gb);
					}
				}

				//处理活动
				bean.setActivity_about(result.optString("activity_about"));
				bean.setActivity_name(result.optString("activity_name"));
				bean.setActivityrule_id(result.optString("activityrule_id"));
				bean.setRule_content(result.optString("rule_content"));
				bean.setExt_pernumber(result.optInt("ext_pernumber"));
				bean.setExt_number(result.optInt("ext_number"));
				bean.setExt_totalnumber(result.optInt("ext_totalnumber"));
				bean.setExt_totaluser(result.optInt("ext_totaluser"));
				bean.setActivity_starttime(result.optLong("activity_starttime"));
				bean.setActivity_endtime(result.optLong("activity_endtime"));
				bean.setServicetime(result.optLong("servicetime"));
				bean.setTotalpraise(result.optInt("totalpraise"));
				bean.setTotalrss(result.optInt("totalrss"));
				bean.setTotalshare(result.optInt("totalshare"));
				bean.setGoods_groupprice(result.optDouble("goods_groupprice"));
				bean.setState(result.optInt("state"));
			}
			return bean;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
}
