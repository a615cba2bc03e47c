/*
 * Parses the server's JSON reply for the health-info list into HealthInfoItemBean objects, as the
 * paserJSON step of an AbstractWebLoadManager subclass. A list is returned only when "result_code"
 * is "0000" and "resultlist" is a non-empty array. Every other case, including empty input and a
 * JSONException, gives null.
 */
package com.cylalix.zhongshang.food.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cylalix.wicity.core.Log;
import com.cylalix.zhongshang.food.bean.HealthInfoItemBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetHealthInfoListManager extends AbstractWebLoadManager<List<HealthInfoItemBean>>
{

	public GetHealthInfoListManager(Context context, String url)
	{
		super(context, url);
	}

	@Override
	protected List<HealthInfoItemBean> paserJSON(String json)
	{
		if (!TextUtils.isEmpty(json))
		{
			Log.d("yubo", "获取到健康养生资讯列表：" + json);
			try
			{
				JSONObject jobj = new JSONObject(json);
				String result_code = jobj.optString("result_code");
				if ("0000".equals(result_code))
				{
					// getJSONArray throws JSONException when "resultlist" is absent, which the
					// catch below turns into null.
					JSONArray arr = jobj.getJSONArray("resultlist");
					// An empty array also yields null rather than an empty list, so a caller sees
					// "no items" the same way as a failed parse.
					if (arr!=null&&arr.length() > 0)
					{
						List<HealthInfoItemBean> list = new ArrayList<HealthInfoItemBean>();
						for (int i = 0; i < arr.length(); i++)
						{
							HealthInfoItemBean bean = new HealthInfoItemBean();
							// If any element is not an object, getJSONObject throws and the whole
							// list is dropped, not just that item.
							JSONObject obj = arr.getJSONObject(i);
							bean.setInformation_id(obj.optString("INFORMATION_ID"));
							bean.setInformation_author(obj.optString("INFORMATION_AUTHOR"));
							bean.setInformation_image(obj.optString("INFORMATION_IMAGE"));
							bean.setInformation_name(obj.optString("INFORMATION_NAME"));
							// TOTALVISIT is kept as a string, while the three counters below are
							// read with optInt and default to 0.
							bean.setTotalvisit(obj.optString("TOTALVISIT"));
                            bean.setTOTALCOLLECT(obj.optInt("TOTALCOLLECT"));
                            bean.setTOTALPRAISE(obj.optInt("TOTALPRAISE"));
                            bean.setTOTALSHARE(obj.optInt("TOTALSHARE"));
							list.add(bean);
						}
						return list;
					}
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}

}
