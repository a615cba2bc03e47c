/*
 * Result handler for the heartbeat request: success needs no action, and a failure is only logged
 * with a session.refresh prefix.
 */
package com.cylalix.zhongshang.utils;


import org.json.JSONObject;

/**
 * 心跳（session.refresh）的结果：会话延续了；不成时留下日志，网络恢复时会重新登录。
 */
public class BeatCallback implements RouterRequest.Callback {

	public BeatCallback(BeatReceiver receiver) {
	}

	@Override
	public void onSuccess(JSONObject reply) {
	}

	@Override
	public void onFailure(String msg) {
		RequestHelper.log("session.refresh: " + msg);
	}
}
