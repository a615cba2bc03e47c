/*
 * Parses the server's JSON reply for one health article into a HealthInfoDetailBean, as the
 * paserJSON step of an AbstractWebLoadManager subclass. A bean is built only when the reply's
 * "result_code" is "0000" and it holds a "resultInfo" object. Empty input, any other code, or any
 * exception while parsing gives null.
 */
package com.cylalix.zhongshang.food.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cylalix.wicity.core.Log;
import com.cylalix.zhongshang.food.bean.HealthInfoDetailBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import org.json.JSONObject;

public class GetHealthInfoDetailManager extends AbstractWebLoadManager<HealthInfoDetailBean>
{

	public GetHealthInfoDetailManager(Context context, String url)
	{
		super(context, url);
	}

	@Override
	protected HealthInfoDetailBean paserJSON(String json)
	{
		if (!TextUtils.isEmpty(json))
		{
			Log.d("yubo", "养生详情：" + json);
			try
			{
				JSONObject obj = new JSONObject(json);
				String result_code = obj.optString("result_code");
				if (!TextUtils.isEmpty(result_code) && "0000".equals(result_code))
				{
					// getJSONObject throws if "resultInfo" is missing or is not an object, and the
					// catch below then turns that into a null result.
					JSONObject jobj = obj.getJSONObject("resultInfo");
					HealthInfoDetailBean bean = new HealthInfoDetailBean();
					bean.setINFORMATION_NAME(jobj.optString("INFORMATION_NAME"));
					bean.setINFORMATION_ABOUT(jobj.optString("INFORMATION_ABOUT"));
					bean.setCREATE_TIME(jobj.optString("CREATE_TIME"));
					bean.setINFORMATION_AUTHOR(jobj.optString("INFORMATION_AUTHOR"));
					bean.setINFORMATION_CONTENT(jobj.optString("INFORMATION_CONTENT"));
					bean.setINFORMATION_ID(jobj.optString("INFORMATION_ID"));
					bean.setINFORMATION_IMAGE(jobj.optString("INFORMATION_IMAGE"));
                    // optInt gives 0 when a counter is absent or not numeric, so missing share,
                    // praise and collect counts show as zero.
                    bean.setTOTALSHARE(jobj.optInt("TOTALSHARE"));
                    bean.setTOTALPRAISE(jobj.optInt("TOTALPRAISE"));
                    bean.setTOTALCOLLECT(jobj.optInt("TOTALCOLLECT"));
                    bean.setInformation_type(jobj.optString("INFORMATION_TYPE"));
					
					return bean;
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		// Reached for empty input, a non-"0000" code, or a caught exception.
		return null;
	}

}
