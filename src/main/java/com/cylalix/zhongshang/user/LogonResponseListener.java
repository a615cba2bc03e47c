/*
 * Takes the reply to a re-login started from UserInfoActivity and hands the whole reply to
 * UserSession.saveLogon. On failure, nothing is stored and nothing is shown.
 */
package com.cylalix.zhongshang.user;

import com.cylalix.zhongshang.utils.RouterRequest;
import com.cylalix.zhongshang.utils.UserSession;

import org.json.JSONObject;

/**
 * 重新登录的结果：记下新的会话和用户资料；登录不上时保持原样。
 */
public class LogonResponseListener implements RouterRequest.Callback {

	private final UserInfoActivity activity;

	public LogonResponseListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		UserSession.getInstance(activity).saveLogon(reply);
	}

	@Override
	public void onFailure(String msg) {
	}
}
