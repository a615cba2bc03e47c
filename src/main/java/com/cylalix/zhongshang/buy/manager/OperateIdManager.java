/*
 * Collects the pidlist and cidlist string arrays into an OperateIdBean, together with the result
 * code. The code is stored but never checked, so a bean is returned for any valid JSON. Null comes
 * back only when the text cannot be parsed, because the bean is still unassigned when the
 * constructor throws.
 */
package com.cylalix.zhongshang.buy.manager;

import android.content.Context;

import com.cylalix.zhongshang.buy.bean.OperateIdBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperateIdManager extends AbstractWebLoadManager<OperateIdBean> {
	public OperateIdManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected OperateIdBean paserJSON(String json) {
		OperateIdBean bean = null;
		try {
			JSONObject data = new JSONObject(json);
			if (data == null) {
			} else {
				bean = new OperateIdBean();
				String result_code = data.optString("result_code");
				bean.setResult_code(result_code);
				JSONArray pidlist = data.optJSONArray("pidlist");
				JSONArray cidlist = data.optJSONArray("cidlist");

				if (pidlist != null && pidlist.length() > 0) {
					List<String> list = new ArrayList<String>();
					for (int i = 0; i < pidlist.length(); i++) {
						// optString(i) turns each element into text, so a numeric id such as 42 is
						// stored as "42".
						list.add(pidlist.optString(i));
					}
					bean.setPidlist(list);
				}

				// As with pidlist, an absent or empty array leaves the bean's list unset rather
				// than empty.
				if (cidlist != null && cidlist.length() > 0) {
					List<String> list2 = new ArrayList<String>();
					for (int i = 0; i < cidlist.length(); i++) {
						list2.add(cidlist.optString(i));
					}
					bean.setCidlist(list2);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

}
