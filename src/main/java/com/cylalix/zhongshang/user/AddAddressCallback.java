/*
 * Handles the reply to saving an address. On success it broadcasts the address refresh action,
 * shows the server's result_msg and closes the page; on failure it only shows the message.
 */
package com.cylalix.zhongshang.user;

import android.content.Intent;

import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 地址保存了：通知地址列表刷新，关闭本页。
 */
public class AddAddressCallback implements RouterRequest.Callback {

	private final UserAddAddressActivity activity;

	public AddAddressCallback(UserAddAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		// The action string must match the one the address list listens for, or the list keeps
		// showing old data.
		activity.sendBroadcast(new Intent("com.cylalix.zhongshang.address.refresh"));
		activity.showToast(activity, reply.optString("result_msg"));
		// Closes the page last, after the broadcast and toast have already used the activity.
		activity.finishAct_UpToBottom();
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
