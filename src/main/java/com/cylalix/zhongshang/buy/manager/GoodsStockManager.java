/*
 * Parses the stock response for one product into a GoodsStockBean. The bean carries the header
 * fields plus three lists: sizes, colours, and stock rows that pair a colour id with a size id and
 * a quantity. The bean is filled whatever the result_code is, so callers check the code
 * themselves. Stock rows refer to sizes and colours only by id, so callers join them on those ids
 * to find how many units a chosen colour and size combination has.
 */
package com.cylalix.zhongshang.buy.manager;

import android.content.Context;

import com.cylalix.zhongshang.buy.bean.GoodsColor;
import com.cylalix.zhongshang.buy.bean.GoodsSize;
import com.cylalix.zhongshang.buy.bean.GoodsStockBean;
import com.cylalix.zhongshang.buy.bean.GoodsStockMatch;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsStockManager extends AbstractWebLoadManager<GoodsStockBean> {

	public GoodsStockManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected GoodsStockBean paserJSON(String json) {
		try {
			JSONObject data = new JSONObject(json);

			GoodsStockBean bean = null;
			if (data != null) {
				bean = new GoodsStockBean();
				bean.setResult_code(data.optString("result_code"));
				bean.setResult_msg(data.optString("result_msg"));
				bean.setGoods_name(data.optString("goods_name"));
				bean.setGoods_image(data.optString("goods_image"));
				bean.setGoods_vipprice(data.optDouble("goods_vipprice"));
				bean.setGoods_sum(data.optInt("goods_sum"));
				bean.setGoods_id(data.optString("goods_id"));
				JSONArray sizelist = data.optJSONArray("goodssizelist");
				JSONArray colorlist = data.optJSONArray("goodscolorlist");
				JSONArray stocklist = data.optJSONArray("goodsstocklist");

				// Each list setter is called only when its array is present and non-empty.
				// Otherwise the bean keeps whatever it holds by default instead of an empty list.
				if (sizelist != null && sizelist.length() > 0) {
					List<GoodsSize> slist = new ArrayList<GoodsSize>();
					for (int i = 0; i < sizelist.length(); i++) {
						GoodsSize gbean = new GoodsSize();
						// Size and colour entries use upper-case keys, while stock rows use
						// lower-case ones. Each spelling must match the server exactly, or the
						// field comes back as an empty string.
						gbean.setGoods_size(sizelist.optJSONObject(i).optString("GOODS_SIZE"));
						gbean.setGoods_size_id(sizelist.optJSONObject(i).optString("GOODS_SIZE_ID"));
						slist.add(gbean);
					}
					bean.setSizelist(slist);
				}

				if (colorlist != null && colorlist.length() > 0) {
					List<GoodsColor> clist = new ArrayList<GoodsColor>();
					for (int i = 0; i < colorlist.length(); i++) {
						GoodsColor cbean = new GoodsColor();
						cbean.setGoods_color(colorlist.optJSONObject(i).optString("GOODS_COLOR"));
						cbean.setGoods_color_id(colorlist.optJSONObject(i).optString("GOODS_COLOR_ID"));
						clist.add(cbean);
					}
					bean.setColorlist(clist);
				}

				if (stocklist != null && stocklist.length() > 0) {
					List<GoodsStockMatch> mlist = new ArrayList<GoodsStockMatch>();
					for (int i = 0; i < stocklist.length(); i++) {
						GoodsStockMatch sbean = new GoodsStockMatch();
						sbean.setGoods_color_id(stocklist.optJSONObject(i).optString("goods_color_id"));
						// A missing goods_num reads as 0 through optInt, which looks the same as
						// no stock for that combination.
						sbean.setGoods_num(stocklist.optJSONObject(i).optInt("goods_num"));
						sbean.setGoods_size_id(stocklist.optJSONObject(i).optString("goods_size_id"));
						mlist.add(sbean);
					}

					bean.setMatchlist(mlist);
				}
			}

			return bean;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Reached only when the text is not valid JSON; the exception is printed and null is
		// returned.
		return null;
	}

}
