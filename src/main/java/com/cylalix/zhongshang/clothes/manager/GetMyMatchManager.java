/*
 * Parses the user's own match list. When result_code is "0000" and matchlist is non-empty, each
 * element becomes a MatchListItemBean, and its list field is filled by parseMatchList from the
 * element's list value. Otherwise, or on malformed JSON, the result is null.
 */
package com.cylalix.zhongshang.clothes.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cylalix.zhongshang.clothes.bean.MatchBean;
import com.cylalix.zhongshang.clothes.bean.MatchListItemBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取我的搭配Manager
 *
 */
public class GetMyMatchManager extends AbstractWebLoadManager<List<MatchListItemBean>> {

	public GetMyMatchManager(Context context, String requestURL) {
		super(context, requestURL);
	}

	@Override
	protected List<MatchListItemBean> paserJSON(String json) {
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject jobj = new JSONObject(json);
				// 先解析成功结果代码
				String result_code = jobj.optString("result_code");
				if(!TextUtils.isEmpty(result_code)){
					if("0000".equals(result_code)){
						// getJSONArray throws when matchlist is missing, which ends in the catch
						// and a null result.
						JSONArray jarr = jobj.getJSONArray("matchlist");
						if(jarr!=null && jarr.length()>0){
							
							List<MatchListItemBean> list = new ArrayList<MatchListItemBean>();
							for(int i=0; i<jarr.length(); i++){
								JSONObject obj = jarr.getJSONObject(i);
								// 解析每一个item
								MatchListItemBean bean = new MatchListItemBean();
								bean.setMatch_id(obj.optString("match_id"));
								bean.setMatch_type(obj.optString("match_type"));
								bean.setState(obj.optString("state"));
								bean.setMatchmodel_id(obj.optString("matchmodel_id"));
								// optString hands over a nested array as its JSON text for
								// parseMatchList to reparse. A missing list gives an empty string,
								// for which parseMatchList returns null.
								bean.setList(parseMatchList(obj.optString("list")));
								list.add(bean);
							}
							return list;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 解析list内的内容
	 */
	public List<MatchBean> parseMatchList(String json){
		if(!TextUtils.isEmpty(json)){
			try {
				JSONArray arr = new JSONArray(json);
				if(arr!=null && arr.length()>0){
					List<MatchBean> list = new ArrayList<MatchBean>();
					// The counter starts at 1 because each element's keys carry its 1-based
					// position. The first element is read with ext_id1, ext_type1, match_image1
					// and modelref_id1, the second with ext_id2 and so on, while i-1 picks the
					// array index.
					for(int i=1; i<=arr.length(); i++){
						MatchBean bean = new MatchBean();
						JSONObject obj = arr.getJSONObject(i-1);
						bean.setExt_id(obj.optString("ext_id"+i));
						bean.setExt_type(obj.optString("ext_type"+i));
						bean.setMatch_image(obj.optString("match_image"+i));
						bean.setModelref_id(obj.optString("modelref_id"+i));
						list.add(bean);
					}
					return list;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
