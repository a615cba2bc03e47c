/*
 * Reads a single lucky-draw result from a flat JSON response into a LuckyDrawBean, taking
 * off_date, prize_about and prizelevel from the top level. Any code other than "0000", or any
 * parse error, gives null.
 */
package com.cylalix.zhongshang.user.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cylalix.zhongshang.user.bean.LuckyDrawBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import org.json.JSONObject;

public class LuckyDrawManager extends AbstractWebLoadManager<LuckyDrawBean>{

	public LuckyDrawManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected LuckyDrawBean paserJSON(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			String result_code = obj.optString("result_code");
			// A missing result_code reads as an empty string, so it falls into this null return
			// just like a code such as "1001".
			if(TextUtils.isEmpty(result_code)||!"0000".equals(result_code))
				return null;
			LuckyDrawBean bean = new LuckyDrawBean();
			bean.setOff_date(obj.optString("off_date"));
			bean.setPrize_about(obj.optString("prize_about"));
			bean.setPrizelevel(obj.optString("prizelevel"));
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
