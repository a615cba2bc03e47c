/*
 * Parses the saved delivery addresses into a list of DeliveryAddress. Any result_code other than
 * "0000" and any JSONException yield null. A "0000" response with no addresses yields an empty
 * list.
 */
package com.cylalix.zhongshang.buy.manager;

import android.content.Context;

import com.cylalix.zhongshang.buy.bean.DeliveryAddress;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.DebugTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryAddressManager extends AbstractWebLoadManager<List<DeliveryAddress>>{


	public DeliveryAddressManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected List<DeliveryAddress> paserJSON(String json) {
		DebugTools.showLogE("json", json);
		try {
			JSONObject obj = new JSONObject(json);
			if (obj == null) {
				return null;
			}
			String result_code=obj.optString("result_code");
			if("0000".equals(result_code)){
				// The list is created before the array is checked, so a "0000" response with an
				// absent or empty accountaddresslist returns an empty list, not null.
				List<DeliveryAddress> list=new ArrayList<DeliveryAddress>();
				JSONArray array=obj.optJSONArray("accountaddresslist");
				if(array!=null&&array.length()>0){
					for(int i=0;i<array.length();i++){
						JSONObject item=array.optJSONObject(i);
						DeliveryAddress bean=new DeliveryAddress();
						bean.setId(item.optString("address_id"));
						bean.setAddress(item.optString("user_address"));
						bean.setName(item.optString("user_name"));
						bean.setCity(item.optString("city"));
						bean.setProvince(item.optString("province"));
						bean.setTel(item.optString("user_mobilephone"));
						bean.setZipcode(item.optString("user_zipcode"));
						// is_default of 1 marks the preselected address, setting ischoose to true.
						// Any other value, including 0 from a missing field, sets it to false.
						bean.setFlag(item.optInt("is_default"));
						if(bean.getFlag()==1){
							bean.setIschoose(true);
						}else{
							bean.setIschoose(false);
						}
						list.add(bean);
					}
				}
				return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
