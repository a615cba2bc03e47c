/*
 * When result_code is "0000", parses the recommended-match reply into MatchAdviseBeans, one bean
 * per adviselist element, with goods, brand and category fields copied as strings. Any other code,
 * an empty list, an empty body or a parse error returns null.
 */
package com.cylalix.zhongshang.clothes.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cylalix.wicity.core.Log;
import com.cylalix.zhongshang.clothes.bean.MatchAdviseBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取推荐搭配Manager
 *
 */
public class GetAdviseListManager extends AbstractWebLoadManager<List<MatchAdviseBean>>{

	public GetAdviseListManager(Context context, String requestURL) {
		super(context, requestURL);
	}

	@Override
	protected List<MatchAdviseBean> paserJSON(String json) {
		if(!TextUtils.isEmpty(json)){
			// The whole body is logged before parsing.
			Log.d("yubo", "获取推荐搭配成功：" + json);

			try {
				JSONObject jobj = new JSONObject(json);
				String result_code = jobj.optString("result_code");
				if(!TextUtils.isEmpty(result_code)){
					if("0000".equals(result_code)){
						// getJSONArray throws when adviselist is missing or not an array, and the
						// catch below turns that into null.
						JSONArray arr = jobj.getJSONArray("adviselist");
						if(arr!=null && arr.length()>0){
							List<MatchAdviseBean> list = new ArrayList<MatchAdviseBean>();
							for(int i=0; i<arr.length(); i++){
								JSONObject obj = arr.getJSONObject(i);
								// 解析每一个item
								MatchAdviseBean bean = new MatchAdviseBean();
								// Missing item fields become empty strings, so a partial item
								// still appears in the list.
								bean.setMatchadvise_id(obj.optString("matchadvise_id"));
								bean.setGoods_id(obj.optString("goods_id"));
								bean.setGoods_image(obj.optString("goods_image"));
								bean.setGoods_about(obj.optString("goods_about"));
								bean.setBrand_name(obj.optString("brand_name"));
								bean.setCate_parentname(obj.optString("cate_parentname"));
								bean.setCate_name(obj.optString("cate_name"));
								list.add(bean);
							}
							return list;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
