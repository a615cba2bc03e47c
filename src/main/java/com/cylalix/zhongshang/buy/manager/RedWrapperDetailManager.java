/*
 * Parses a red-envelope group detail reply into a RedWrapperDetailBean for AbstractWebLoadManager.
 * The state flags and group id are copied whatever the result code is. The users from
 * accountCouponGroupList are attached only when that array has entries, and malformed JSON yields
 * null.
 */
package com.cylalix.zhongshang.buy.manager;

import android.content.Context;

import com.cylalix.zhongshang.buy.bean.CounponUser;
import com.cylalix.zhongshang.buy.bean.RedWrapperDetailBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedWrapperDetailManager extends AbstractWebLoadManager<RedWrapperDetailBean>{

	public RedWrapperDetailManager(Context mContext, String url) {
		super(mContext, url);
	}

	@Override
	protected RedWrapperDetailBean paserJSON(String str) {
		JSONObject result_obj=null;
		try {
			result_obj = new JSONObject(str);
			if(result_obj!=null)
			{
				RedWrapperDetailBean bean = new RedWrapperDetailBean();
				bean.setResult_code(result_obj.optString("result_code"));
				bean.setResult_msg(result_obj.optString("result_msg"));
				// The state fields default to 0 when absent, since optInt is used without a
				// fallback.
				bean.setGetstate(result_obj.optInt("getstate"));
				bean.setGroupid(result_obj.optString("groupid"));
				bean.setSharestate(result_obj.optInt("sharestate"));
				bean.setDaystate(result_obj.optInt("daystate"));
				bean.setTotalstate(result_obj.optInt("totalstate"));
				JSONArray array = result_obj.optJSONArray("accountCouponGroupList");
				if(array!=null&&array.length()>0)
				{
					List<CounponUser> userlist = new ArrayList<CounponUser>();
					for(int i=0;i<array.length();i++)
					{
						JSONObject item = array.optJSONObject(i);
						CounponUser user = new CounponUser();
						// Each user's createTime is read as a long that defaults to 0, and the
						// avatar comes from user_icon.
						user.setCreateTime(item.optLong("createTime"));
						user.setHeadimg(item.optString("user_icon"));
						user.setName(item.optString("user_name"));
						user.setUserphone(item.optString("userPhone"));
						userlist.add(user);
					}
					bean.setUserlist(userlist);
				}
				return bean;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
}
