/*
 * When the profile save succeeds, it copies nickname, gender, birthday, age and constellation from
 * the screen into preferences, refreshes the save button and shows result_msg. A failure stores
 * nothing.
 */
package com.cylalix.zhongshang.user;

import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.utils.RouterRequest;

import org.json.JSONObject;

/**
 * 修改资料的结果：记下保存了的昵称、性别、生日、年龄与星座。
 */
public class EditAccountResponseListener implements RouterRequest.Callback {

	private final UserInfoActivity activity;

	public EditAccountResponseListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject reply) {
		PreferenceUtils prefs = PreferenceUtils.getInstance();
		// Values are read from the screen when the reply arrives, not from the request, so edits
		// made while the request was pending are stored too.
		prefs.SetSettingString("user_nickname", activity.nicknameEdit.getText().toString());
		prefs.SetSettingString("user_sex", activity.genderText.getText().toString());
		prefs.SetSettingString("user_birthday", activity.birthdayText.getText().toString());
		prefs.SetSettingString("user_age", activity.ageText.getText().toString());
		prefs.SetSettingString("user_constellation", activity.constellationText.getText().toString());
		// Refreshes the save button only after all five values are written.
		activity.updateSaveButton();
		activity.showToast(activity, reply.optString("result_msg"));
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
