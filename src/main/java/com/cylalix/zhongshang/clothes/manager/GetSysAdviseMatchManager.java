/*
 * Parses the system-advised match reply. When result_code is "0000" and matchUserList is
 * non-empty, each element becomes a MatchUserListItemBean, and its matchSYSAdvise value is parsed
 * separately into a MatchSYSAdviseBean. Every field, including counters and times, is copied as a
 * string. Any other code, an absent or empty list, an empty body or malformed JSON gives null.
 */
package com.cylalix.zhongshang.clothes.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cylalix.wicity.core.Log;
import com.cylalix.zhongshang.clothes.bean.MatchSYSAdviseBean;
import com.cylalix.zhongshang.clothes.bean.MatchUserListItemBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSysAdviseMatchManager extends AbstractWebLoadManager<List<MatchUserListItemBean>>{

	public GetSysAdviseMatchManager(Context context, String requestURL) {
		super(context, requestURL);
	}

	@Override
	protected List<MatchUserListItemBean> paserJSON(String json) {
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject jobj = new JSONObject(json);
				String result_code = jobj.optString("result_code");
				// No separate emptiness check is needed, because an absent code reads as an empty
				// string, which does not equal "0000".
				if("0000".equals(result_code)){
					// optJSONArray returns null instead of throwing when the key is missing or not
					// an array, so that case reaches the null check below.
					JSONArray arr = jobj.optJSONArray("matchUserList");
					if(arr!=null && arr.length()>0){
						List<MatchUserListItemBean> list = new ArrayList<MatchUserListItemBean>();
						for(int i=0; i<arr.length(); i++){
							JSONObject obj = arr.optJSONObject(i);
							MatchUserListItemBean bean = new MatchUserListItemBean();
							bean.setCreate_time(obj.optString("create_time"));
							bean.setMatchuser_id(obj.optString("matchuser_id"));
							bean.setState(obj.optString("state"));
							bean.setSysadvise_id(obj.optString("sysadvise_id"));
							bean.setUser_id(obj.optString("user_id"));
							bean.setVip_id(obj.optString("vip_id"));
							// The nested object arrives as its JSON text and is parsed again by
							// the helper. When the key is missing the text is empty and parsing
							// fails, so that item gets a null advise bean while the rest of the
							// list still parses.
							bean.setMatchSYSAdvise(parseMatchSYSAdviseBean(obj.optString("matchSYSAdvise")));
							list.add(bean);
						}
						// Logs the parsed count under the AdviseMatchFragment tag.
						Log.d("AdviseMatchFragment", list.size()+"");
						return list;
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 解析MatchSYSAdviseBean
	 */
	private MatchSYSAdviseBean parseMatchSYSAdviseBean(String json){
		// A JSONException here is caught locally, so only this one advise object is lost, not the
		// surrounding list.
		try {
			JSONObject obj = new JSONObject(json);
			if(obj != null){
				MatchSYSAdviseBean bean = new MatchSYSAdviseBean();
				bean.setAuthor(obj.optString("author"));
				bean.setCreate_time(obj.optString("create_time"));
				bean.setCreate_user(obj.optString("create_user"));
				// Six numbered slots each carry an id, image, name and type read from keys ending
				// in 1 to 6, alongside an unnumbered ext_id and ext_type. A slot missing from the
				// reply is left as an empty string.
				bean.setExt_id(obj.optString("ext_id"));
				bean.setExt_id1(obj.optString("ext_id1"));
				bean.setExt_id2(obj.optString("ext_id2"));
				bean.setExt_id3(obj.optString("ext_id3"));
				bean.setExt_id4(obj.optString("ext_id4"));
				bean.setExt_id5(obj.optString("ext_id5"));
				bean.setExt_id6(obj.optString("ext_id6"));
				bean.setExt_image1(obj.optString("ext_image1"));
				bean.setExt_image2(obj.optString("ext_image2"));
				bean.setExt_image3(obj.optString("ext_image3"));
				bean.setExt_image4(obj.optString("ext_image4"));
				bean.setExt_image5(obj.optString("ext_image5"));
				bean.setExt_image6(obj.optString("ext_image6"));
				bean.setExt_name1(obj.optString("ext_name1"));
				bean.setExt_name2(obj.optString("ext_name2"));
				bean.setExt_name3(obj.optString("ext_name3"));
				bean.setExt_name4(obj.optString("ext_name4"));
				bean.setExt_name5(obj.optString("ext_name5"));
				bean.setExt_name6(obj.optString("ext_name6"));
				bean.setExt_type(obj.optString("ext_type"));
				bean.setExt_type1(obj.optString("ext_type1"));
				bean.setExt_type2(obj.optString("ext_type2"));
				bean.setExt_type3(obj.optString("ext_type3"));
				bean.setExt_type4(obj.optString("ext_type4"));
				bean.setExt_type5(obj.optString("ext_type5"));
				bean.setExt_type6(obj.optString("ext_type6"));
				bean.setMatch_about(obj.optString("match_about"));
				bean.setMatch_image(obj.optString("match_image"));
				bean.setMatch_name(obj.optString("match_name"));
				bean.setMatch_type(obj.optString("match_type"));
				bean.setState(obj.optString("state"));
				bean.setSysadvise_id(obj.optString("sysadvise_id"));
				// Collect, praise and share totals are kept as strings here, while the fashion
				// list parser reads its counters with optInt.
				bean.setTotalcollect(obj.optString("totalcollect"));
				bean.setTotalpraise(obj.optString("totalpraise"));
				bean.setTotalshare(obj.optString("totalshare"));
				bean.setUpdate_time(obj.optString("update_time"));
				bean.setUpdate_user(obj.optString("update_user"));
				bean.setUser_type(obj.optString("user_type"));
				return bean;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
	}

}
