/*
 * Parses a login response into a map holding result_code and result_msg. When a userinfo object is
 * present, a UserBean is added under "bean". vipinfo is read only inside that branch and attached
 * to the user bean as a VipInfo, so VIP data without user data is dropped. Invalid JSON yields
 * null; any other input returns a map, even for a failed login.
 */
package com.cylalix.zhongshang.user.manager;

import android.content.Context;

import com.cylalix.zhongshang.user.bean.UserBean;
import com.cylalix.zhongshang.user.bean.VipInfo;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager extends AbstractWebLoadManager<Map<String, Object>>{
	
	public LoginManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected Map<String, Object> paserJSON(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			if(obj != null) {
				Map<String, Object> map = new HashMap<String, Object>();
				// opt keeps the raw JSON value, so result_code may be a String, a number or null
				// when absent. The other managers use optString, so callers must compare this
				// value with care.
				map.put("result_code", obj.opt("result_code"));
				map.put("result_msg", obj.opt("result_msg"));
				JSONObject user_info = obj.optJSONObject("userinfo");
				JSONObject vip_info = obj.optJSONObject("vipinfo");
				if(user_info != null) {
					UserBean bean = new UserBean();
					bean.setCreate_time(user_info.optString("create_time"));
					bean.setLogintime(user_info.optString("logintime"));
					bean.setQr_url(user_info.optString("qr_url"));
					// A JSON null read through optString becomes the text "null". For city, login
					// name, name and province that text is mapped to an empty string, so
					// {"user_city":null} gives "". The other fields keep the text "null".
					bean.setUser_city("null".equals(user_info.optString("user_city"))?"":user_info.optString("user_city"));
					bean.setUser_email(user_info.optString("user_email"));
					bean.setUser_icon(user_info.optString("user_icon"));
					bean.setUser_id(user_info.optString("user_id"));
					bean.setUser_loginname("null".equals(user_info.optString("user_loginname"))?"":user_info.optString("user_loginname"));
					bean.setUser_name("null".equals(user_info.optString("user_name"))?"":user_info.optString("user_name"));
					bean.setUser_phone(user_info.optString("user_phone"));
					bean.setUser_province("null".equals(user_info.optString("user_province"))?"":user_info.optString("user_province"));
					bean.setUser_sex(user_info.optString("user_sex"));
					bean.setToken(user_info.optString("token"));
					if(vip_info != null) {
						VipInfo vipbean = new VipInfo();
						vipbean.setVip_id(vip_info.optString("vip_id"));
						vipbean.setVip_level(vip_info.optInt("vip_level"));
						vipbean.setVip_isactive(vip_info.optInt("vip_isactive"));
						// The score is taken from the vip_integral key.
						vipbean.setScore(vip_info.optInt("vip_integral"));
						vipbean.setVip_card(vip_info.optString("vip_card"));
						bean.setVipbean(vipbean);
					}
					// "bean" is absent when userinfo is missing, so callers must check for it
					// before casting.
					map.put("bean", bean);
				}
				return map;
			}
		} catch (JSONException e) {    
			e.printStackTrace();
		}
		return null;
	}

}
