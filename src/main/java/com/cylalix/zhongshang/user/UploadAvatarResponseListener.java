/*
 * Handles the avatar upload reply for UserInfoActivity. On success it stores avatarUrl under
 * user_headimgurl, where UserManager.getUserInfo reads it, loads it into the avatar view and shows
 * the server message; on failure it shows the message.
 */
package com.cylalix.zhongshang.user;

import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 上传头像的结果：显示并记下新头像。
 */
public class UploadAvatarResponseListener implements RouterRequest.Callback {

	private final UserInfoActivity activity;

	public UploadAvatarResponseListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		PreferenceUtils.getInstance().SetSettingString("user_headimgurl", reply.optString("avatarUrl"));
		activity.avatarImage.loadUrl(reply.optString("avatarUrl"));
		activity.showToast(activity, reply.optString("result_msg"));
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
