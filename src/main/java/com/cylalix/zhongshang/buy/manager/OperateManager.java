/*
 * Reads the reply to a single action into a ResultBean holding the code, message and goods_desc.
 * The raw text is first handed to DebugTools.showLogE under the tag "json". Invalid JSON yields
 * null.
 */
package com.cylalix.zhongshang.buy.manager;

import android.content.Context;

import com.cylalix.zhongshang.buy.bean.ResultBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.DebugTools;

import org.json.JSONException;
import org.json.JSONObject;

public class OperateManager extends AbstractWebLoadManager<ResultBean> {

	public OperateManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected ResultBean paserJSON(String json) {
		DebugTools.showLogE("json", json);
		try {
			JSONObject data = new JSONObject(json);

			if (data != null) {
				ResultBean bean = new ResultBean();
				// The code is stored as received; deciding success is left to the caller.
				bean.setResult_code(data.optString("result_code"));
				bean.setResult_msg(data.optString("result_msg"));
				bean.setGoods_desc(data.optString("goods_desc"));
				return bean;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
