/*
 * Turns a JSON update-check response into a map of app version fields by overriding paserJSON of
 * AbstractWebLoadManager, which is built from the given context and URL.
 */
package com.cylalix.zhongshang.more.manager;

import android.content.Context;

import com.cylalix.zhongshang.utils.AbstractWebLoadManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppUpdateManager extends AbstractWebLoadManager<Map<String, String>> {

    public AppUpdateManager(Context context, String url) {
        super(context, url);
    }

    @Override
    protected Map<String, String> paserJSON(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            if (obj != null) {
                String result_code = obj.optString("result_code");
                // A map comes back only when result_code is "0000". Any other code, and any
                // exception such as malformed JSON (it is caught and printed), returns null.
                if ("0000".equals(result_code)) {
                    Map<String, String> map = new HashMap<String, String>();
                    JSONObject result = obj.optJSONObject("appInfo");
                    // If "appInfo" is absent the map is still returned, just empty. Callers can
                    // tell this apart from the null failure result. Keys that are missing inside
                    // appInfo come back from optString as empty strings.
                    if (result != null) {
                        String appVersion = result.optString("appVersion");
                        String appInfo = result.optString("appInfo");
                        String appVersionName = result.optString("appVersionName");
                        String appPath = result.optString("appPath");
                        map.put("appVersion", appVersion);
                        map.put("appInfo", appInfo);
                        map.put("appVersionName", appVersionName);
                        map.put("appPath", appPath);
                    }
                    return map;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
