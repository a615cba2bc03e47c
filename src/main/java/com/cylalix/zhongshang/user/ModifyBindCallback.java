/*
 * Handles the reply to a membership-card binding request. On success, it passes the reply to
 * UserSession.saveVip, toasts the server's result_msg and closes the screen with the right-to-left
 * transition. On failure, it only toasts the message.
 */
package com.cylalix.zhongshang.user;

import com.cylalix.zhongshang.BaseActivity;
import com.cylalix.zhongshang.utils.RouterRequest;
import com.cylalix.zhongshang.utils.UserSession;

import org.json.JSONObject;

/**
 * 会员卡绑到了本账号：记下会员卡与积分，关闭本页。
 */
public class ModifyBindCallback implements RouterRequest.Callback {

	protected final BaseActivity activity;

	public ModifyBindCallback(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		UserSession.getInstance(activity).saveVip(reply);
		activity.showToast(activity, reply.optString("result_msg"));
		activity.finishAct_RightToLeft();
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
