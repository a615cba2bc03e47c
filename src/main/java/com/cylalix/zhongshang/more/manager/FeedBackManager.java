package com.cylalix.zhongshang.more.manager;

import android.content.Context;

import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import org.json.JSONObject;

/**
 * Sends the feedback (feedback.do) through the base class; paserJSON hands back the reply's
 * result_code ("0000" on success), or null when the reply is not JSON.
 */
public class FeedBackManager extends AbstractWebLoadManager<String> {

    public FeedBackManager(Context context, String url) {
        super(context, url);
    }

    @Override
    protected String paserJSON(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            return obj.optString("result_code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
