/*
 * Parses a JSON response's "list" array into MyLuckyDrawBean objects, one per entry, copying each
 * prize field under the same key. There is no result-code check. The result is null when the array
 * is missing or empty or the JSON is malformed.
 */
package com.cylalix.zhongshang.user.manager;

import android.content.Context;

import com.cylalix.zhongshang.user.bean.MyLuckyDrawBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowMyLuckyDrawManager  extends AbstractWebLoadManager<List<MyLuckyDrawBean>>{

	public ShowMyLuckyDrawManager(Context context, String strUrl) {
		super(context, strUrl);
	}

	@Override
	protected List<MyLuckyDrawBean> paserJSON(String data) {
		List<MyLuckyDrawBean> list = null;
		
		try {
			JSONObject json = new JSONObject(data);
			
			// The array is read whatever other fields the response holds, so an error response
			// without "list" also ends as null.
			JSONArray array = json.optJSONArray("list");
			
			if(array != null && array.length() > 0){
				list = new ArrayList<MyLuckyDrawBean>();
				for(int i = 0;i<array.length();i++){
					JSONObject jsobj=array.optJSONObject(i);
					MyLuckyDrawBean bean = new MyLuckyDrawBean();
					bean.setGet_state(jsobj.optString("get_state"));
					bean.setPrize_about(jsobj.optString("prize_about"));
					bean.setPrize_date(jsobj.optString("prize_date"));
					bean.setPrize_level(jsobj.optInt("prize_level"));
					bean.setPrize_value(jsobj.optString("prize_value"));
					bean.setPrizeoff_date(jsobj.optString("prizeoff_date"));
					bean.setPrize_type(jsobj.optInt("prize_type"));
					bean.setServer_phone(jsobj.optString("server_phone"));
					// "reach_date" is read as an int, while "prize_date" and "prizeoff_date" are
					// read as strings.
					bean.setReach_date(jsobj.optInt("reach_date"));
					bean.setReach_desc(jsobj.optString("reach_desc"));
					bean.setCode(jsobj.optString("code"));
					list.add(bean);
				}
			}
		} catch (JSONException e) {
			// After a parse error the list is still null, and that null is returned.
			e.printStackTrace();
		}
		return list;
	}

}
