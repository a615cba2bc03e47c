/*
 * Handles the reply to a sign-in request for UserMainActivity: on success it stores the new points
 * and today's sign mark, updates the points label, hides qrRipple and shows the server message. On
 * failure it only shows the message.
 */
package com.cylalix.zhongshang.user;

import android.view.View;

import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.utils.RouterRequest;
import com.cylalix.zhongshang.utils.UserSession;

import org.json.JSONObject;

/**
 * 签到的结果：显示现在的积分，今天不再显示签到按钮。
 */
public class SignResultListener implements RouterRequest.Callback {

	private final UserMainActivity activity;

	public SignResultListener(UserMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		int points = reply.optInt("points");
		PreferenceUtils.getInstance().SetSettingInt("score", points);
		// Stored as userId:date so UserManager.getLoginState reports a sign-in only for the same
		// user on the same day.
		PreferenceUtils.getInstance().SetSettingString("sign_date",
				UserSession.getInstance(activity).getUserInfo().getUserId() + ":" + UserSession.getCurrentDate());
		activity.pointsText.setText("积分:" + points);
		activity.qrRipple.setVisibility(View.GONE);
		activity.showToast(activity, reply.optString("result_msg"));
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
