/*
 * Parses resultlist from a JSON response into a list of InfomationBean, one per array element.
 * Each bean gets author, content, id, name, image and an int collection count. Null is returned
 * both when the array is absent or empty and when the JSON is invalid, so callers cannot tell
 * these cases apart.
 */
package com.cylalix.zhongshang.user.manager;

import android.content.Context;

import com.cylalix.zhongshang.food.bean.InfomationBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfomationManager extends AbstractWebLoadManager<List<InfomationBean>>{

	public InfomationManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected List<InfomationBean> paserJSON(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			if(obj == null)
				return null;
			JSONArray array = obj.optJSONArray("resultlist");
			if(array != null && array.length() > 0){
				List<InfomationBean> list = new ArrayList<InfomationBean>();
				for(int i=0;i<array.length();i++){
					// optJSONObject gives null for an element that is not an object, so every
					// element must be an object for the reads below.
					JSONObject item = array.optJSONObject(i);
					InfomationBean bean = new InfomationBean();
					bean.setAuthor(item.optString("author"));
					bean.setContent(item.optString("content"));
					bean.setInfo_id(item.optString("info_id"));
					bean.setName(item.optString("name"));
					// totalcellect is read as an int here, while AdviseMatchCollectManager keeps
					// the same key as a String.
					bean.setTotalcellect(item.optInt("totalcellect"));
					bean.setImage(item.optString("image"));
					list.add(bean);
				}
				return list;
			}
		} catch (JSONException e) {    
			e.printStackTrace();
		}
		return null;
	}

	
}
