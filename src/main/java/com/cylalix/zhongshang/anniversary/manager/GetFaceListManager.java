/*
 * Parses the face-list response into FaceBean items, each with a name and an image, but only when
 * "result_code" equals "0000". Any other code, a missing or empty "facelist", or malformed JSON
 * returns null.
 */
package com.cylalix.zhongshang.anniversary.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cylalix.wicity.core.Log;
import com.cylalix.zhongshang.anniversary.bean.FaceBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFaceListManager extends AbstractWebLoadManager<List<FaceBean>> {

    public GetFaceListManager(Context context, String url) {
        super(context, url);
    }

    @Override
    protected List<FaceBean> paserJSON(String result) {
        Log.d("yubo", "获取表情列表的结果：" + result);
        try {
            // There is no empty check here: an empty result makes the constructor throw
            // JSONException, and the catch turns that into null.
            JSONObject jobj = new JSONObject(result);
            String result_code = jobj.optString("result_code");
            if (!TextUtils.isEmpty(result_code) && "0000".equals(result_code)) {
                JSONArray arr = jobj.optJSONArray("facelist");
                if (arr != null && arr.length() > 0) {
                    List<FaceBean> list = new ArrayList<FaceBean>();
                    for (int i = 0; i < arr.length(); i++) {
                        // Unlike optJSONObject, getJSONObject throws for an element that is not an
                        // object, so one bad element discards the whole list and null is returned.
                        JSONObject obj = arr.getJSONObject(i);
                        FaceBean bean = new FaceBean();
                        bean.setName(obj.optString("name"));
                        bean.setImage(obj.optString("image"));
                        list.add(bean);
                    }
                    return list;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
