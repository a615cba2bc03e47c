/*
 * Parses a JSON response into a list of OutLet built from the name, address and phone of each
 * "outletlist" entry. No result code is checked. A missing or empty array and malformed JSON both
 * return null rather than an empty list, so the listener must handle null.
 */
package com.cylalix.zhongshang.user.manager;

import android.content.Context;

import com.cylalix.zhongshang.buy.bean.OutLet;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.DebugTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutLetListManager extends AbstractWebLoadManager<List<OutLet>> {

	public OutLetListManager(Context context, String strUrl) {
		super(context, strUrl);
	}

	@Override
	protected List<OutLet> paserJSON(String data) {
		
		DebugTools.showLogE("json", data);

		List<OutLet> list = null;
		try {

			JSONObject json = new JSONObject(data);
			
			if(json == null){
				return null;
			}
			
			JSONArray jsonArray = json.optJSONArray("outletlist");
			
			if(jsonArray != null && jsonArray.length()>0){
				list = new ArrayList<OutLet>();
				for(int i = 0;i<jsonArray.length();i++){
					
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					OutLet outLet = new OutLet();
					// The JSON key "name" fills the outlet-name field; the other two keys match
					// their setters.
					outLet.setOutletname(jsonObject.optString("name"));
					outLet.setAddress(jsonObject.optString("address"));
					outLet.setPhone(jsonObject.optString("phone"));
					
					list.add(outLet);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}

}
