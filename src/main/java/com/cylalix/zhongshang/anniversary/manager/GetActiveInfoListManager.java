/*
 * Turns the activity-info response text into an ActivityInfoListBean by reading two JSON arrays,
 * "activeinfolist" and "videoinfolist", each through its own helper that builds one bean per
 * element. Empty or unparsable input yields null for the whole response, and a missing or empty
 * array yields null for that list alone.
 */
package com.cylalix.zhongshang.anniversary.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cylalix.zhongshang.anniversary.bean.ActiveInfoBean;
import com.cylalix.zhongshang.anniversary.bean.ActivityInfoListBean;
import com.cylalix.zhongshang.anniversary.bean.VedioInfoBean;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetActiveInfoListManager extends AbstractWebLoadManager<ActivityInfoListBean> {

    public GetActiveInfoListManager(Context context, String url) {
        super(context, url);
    }

    @Override
    protected ActivityInfoListBean paserJSON(String result) {
        Log.d("yubo", "获取活动咨询结果：" + result);
        // An empty or null response skips parsing and returns null; malformed text throws
        // JSONException, which is printed and also ends in null.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                // A constructor never yields null, so once parsing succeeds a bean is always
                // returned, even when neither array is present.
                if (obj != null) {
                    ActivityInfoListBean bean = new ActivityInfoListBean();
                    // optJSONArray gives null for an absent or non-array key, and the helpers pass
                    // that on as a null list.
                    bean.setActiveInfoList(parseActiveInfoList(obj.optJSONArray("activeinfolist")));
                    bean.setVedioInfoList(parseVedioInfoList(obj.optJSONArray("videoinfolist")));
                    return bean;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private List<ActiveInfoBean> parseActiveInfoList(JSONArray arr) {
        // A missing array and an empty one both give null, never an empty list, so callers must
        // check for null.
        if (arr != null && arr.length() > 0) {
            List<ActiveInfoBean> list = new ArrayList<ActiveInfoBean>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                ActiveInfoBean bean = new ActiveInfoBean();
                // optString never returns null for a missing key, so every field is set even when
                // the element lacks it.
                bean.setActivity_id(obj.optString("activity_id"));
                bean.setName(obj.optString("name"));
                bean.setImage(obj.optString("image"));
                bean.setFrom(obj.optString("from"));
                bean.setStarttime(obj.optString("starttime"));
                bean.setEndtime(obj.optString("endtime"));
                bean.setTotalclick(obj.optString("totalclick"));
                list.add(bean);
            }
            return list;
        }
        return null;
    }

    private List<VedioInfoBean> parseVedioInfoList(JSONArray arr) {
        // Follows the same rules as the activity helper: one VedioInfoBean per element, and null
        // for a missing or empty array.
        if (arr != null && arr.length() > 0) {
            List<VedioInfoBean> list = new ArrayList<VedioInfoBean>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                VedioInfoBean bean = new VedioInfoBean();
                bean.setImage(obj.optString("image"));
                bean.setName(obj.optString("name"));
                bean.setUrl(obj.optString("url"));
                list.add(bean);
            }
            return list;
        }
        return null;
    }

}
