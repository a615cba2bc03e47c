/*
 * Parses the red-envelope group list reply into a RedWrapper for AbstractWebLoadManager. It copies
 * the result fields and the server time, then builds one RedWrapperBean per couponGroupList entry.
 * The list is set only when the array has entries, and malformed JSON is logged and yields null.
 */
package com.cylalix.zhongshang.buy.manager;

import android.content.Context;

import com.cylalix.zhongshang.buy.bean.RedWrapper;
import com.cylalix.zhongshang.buy.bean.RedWrapperBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.DebugTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedWrapperListManager extends AbstractWebLoadManager<RedWrapper>{
	public RedWrapperListManager(Context mContext, String url) {
		super(mContext, url);
	}

	@Override
	protected RedWrapper paserJSON(String str) {
		DebugTools.showLogE("json",str);
		JSONObject result_obj=null;
		try {
			result_obj = new JSONObject(str);
			if(result_obj==null)
				return null;

			RedWrapper bean = new RedWrapper();
			bean.setResult_code(result_obj.optString("result_code"));
			bean.setResult_msg(result_obj.optString("result_msg"));
			// The server time is read from sysDate and becomes 0 when absent.
			bean.setServicentime(result_obj.optLong("sysDate"));

			JSONArray array = result_obj.optJSONArray("couponGroupList");
			if(array!=null&&array.length()>0)
			{
				JSONObject item =null;
				List<RedWrapperBean> rwlist = new ArrayList<RedWrapperBean>();
				for(int i=0;i<array.length();i++)
				{
					item = array.optJSONObject(i);
					RedWrapperBean rbean = new RedWrapperBean();
					rbean.setId(item.optString("groupId"));
					rbean.setName(item.optString("group_title"));
					// Start and end times are longs that default to 0, so a group with no end_time
					// gets an endtime of 0.
					rbean.setStatrtime(item.optLong("start_time"));
					rbean.setEndtime(item.optLong("end_time"));
					rbean.setState(item.optInt("state"));
					rwlist.add(rbean);
				}
				bean.setRwlist(rwlist);
			}
			return bean;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
}
