/*
 * Takes a logon reply: on success stores it in UserSession, then starts the heartbeat alarm with
 * its sessionId; a failure is only logged.
 */
package com.cylalix.zhongshang.utils;

import android.content.Context;

import org.json.JSONObject;

/**
 * 网络恢复后重新登录的结果：记下新的会话和用户资料，为它开始心跳。
 */
public class LoginCallback implements RouterRequest.Callback {

	private final Context context;

	public LoginCallback(BeatReceiver receiver, Context context) {
		this.context = context;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		UserSession.getInstance(context).saveLogon(reply);
		SessionKeeper.start(context, reply.optString("sessionId"));
	}

	@Override
	public void onFailure(String msg) {
		RequestHelper.log("logon: " + msg);
	}
}
