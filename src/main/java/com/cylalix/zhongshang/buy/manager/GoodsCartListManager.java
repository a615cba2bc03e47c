/*
 * Parses the shopping cart into a list of GoodsCartBean. A list is returned only when result_code
 * is "0000" and cartgoodslist has at least one entry. Every other case, including any exception,
 * returns null.
 */
package com.cylalix.zhongshang.buy.manager;

import android.content.Context;

import com.cylalix.zhongshang.buy.bean.GoodsCartBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.DebugTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsCartListManager extends AbstractWebLoadManager<List<GoodsCartBean>>{

	public GoodsCartListManager(Context context, String url) {
		super(context,url);
	}

	@Override
	protected List<GoodsCartBean> paserJSON(String json) {
		DebugTools.showLogE("json", json);
		try {
			JSONObject obj = new JSONObject(json);
			if (obj == null) {
				return null;
			}
			String result_code=obj.optString("result_code");
			if("0000".equals(result_code)){
				List<GoodsCartBean> list=new ArrayList<GoodsCartBean>();
				JSONArray array=obj.optJSONArray("cartgoodslist");
				// The return sits inside this check, so an empty or absent cart falls through to
				// null, the same result as a non-"0000" code.
				if(array!=null&&array.length()>0){
					for(int i=0;i<array.length();i++){
						JSONObject item=array.optJSONObject(i);
						GoodsCartBean bean=new GoodsCartBean();
						// cartprice and rtprice come from optDouble, so a missing value is NaN
						// rather than 0.
						bean.setCartprice(item.optDouble("cartprice"));
						bean.setColorname(item.optString("colorname"));
						bean.setGoodsimg(item.optString("goodsimg"));
						bean.setGoodsname(item.optString("goodsname"));
						bean.setGoodsnum(item.optInt("goodsnum"));
						bean.setGoodsstocknum(item.optInt("goodsstocknum"));
						bean.setRtprice(item.optDouble("rtprice"));
						bean.setShoppingid(item.optString("shoppingid"));
						bean.setSizename(item.optString("sizename"));
						bean.setState(item.optInt("state"));
						bean.setGoodsid(item.optString("goodsid"));
						list.add(bean);
					}
					return list;
				}
			}
		}catch (Exception e) {
			
		}
		// Every failure caught above also ends here as null, with nothing logged.
		return null;
	}

}
