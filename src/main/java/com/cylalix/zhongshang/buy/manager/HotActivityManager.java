/*
 * Parses the main-page response into a MainPageBean holding hot activities and module icons. A
 * bean is built only for result_code "0000". Any other code returns null, just like malformed
 * JSON, so callers cannot tell the two apart. Within a success, each of the two lists is set only
 * when its array is present and non-empty.
 */
package com.cylalix.zhongshang.buy.manager;

import android.content.Context;

import com.cylalix.zhongshang.buy.bean.HotActivityBean;
import com.cylalix.zhongshang.buy.bean.MainPageBean;
import com.cylalix.zhongshang.buy.bean.ModuleBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotActivityManager extends AbstractWebLoadManager<MainPageBean> {

	public HotActivityManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected MainPageBean paserJSON(String json) {
		try {
			JSONObject data = new JSONObject(json);

			MainPageBean mpb = null;
			if (data == null) {
				return null;
			} else {
				String result_code = data.optString("result_code");
				if ("0000".equals(result_code)) {
					mpb = new MainPageBean();
					JSONArray hotactivitylist = data.optJSONArray("hotactivitylist");
					JSONArray iconlist = data.optJSONArray("iconlist");

					if (hotactivitylist != null && hotactivitylist.length() > 0) {
						List<HotActivityBean> list = new ArrayList<HotActivityBean>();
						for (int i = 0; i < hotactivitylist.length(); i++) {
							HotActivityBean bean = new HotActivityBean();
							JSONObject one_object = hotactivitylist.optJSONObject(i);
							// Start and end times are read as longs, giving 0 when the field is
							// missing.
							bean.setActivity_endtime(one_object.optLong("activity_endtime"));
							bean.setActivity_image(one_object.optString("activity_image"));
							bean.setActivity_name(one_object.optString("activity_name"));
							bean.setActivity_starttime(one_object.optLong("activity_starttime"));
							bean.setActivity_id(one_object.optString("activity_id"));
							bean.setExt_pernumber(one_object.optInt("ext_pernumber"));
							// For a JSON null, optString returns the text "null", while optDouble
							// would return NaN; the check maps that case to 0. For example,
							// {"goods_price": null} gives 0 and {"goods_price": 12.5} gives 12.5.
							// The same rule is applied to groupprice below.
							bean.setGoods_price("null".equals(one_object.optString("goods_price")) ? 0 : one_object
									.optDouble("goods_price"));
							bean.setGroupprice("null".equals(one_object.optString("groupprice")) ? 0 : one_object
									.optDouble("groupprice"));
							bean.setActivity_ruletype(one_object.optInt("activity_ruletype"));
							bean.setActivity_about(one_object.optString("activity_about"));
							list.add(bean);
						}
						mpb.setHotlist(list);
					}

					if (iconlist != null && iconlist.length() > 0) {
						List<ModuleBean> list2 = new ArrayList<ModuleBean>();
						for (int i = 0; i < iconlist.length(); i++) {
							JSONObject one_object = iconlist.optJSONObject(i);
							ModuleBean bean = new ModuleBean();
							bean.setIcon(one_object.optString("icon"));
							bean.setName(one_object.optString("name"));
							// The module type is read with optInt, so an absent value becomes 0.
							bean.setType(one_object.optInt("type"));
							list2.add(bean);
						}
						mpb.setModulelist(list2);
					}
				}
			}

			return mpb;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
