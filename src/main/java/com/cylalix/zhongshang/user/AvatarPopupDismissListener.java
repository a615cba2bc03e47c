/*
 * Dismisses the activity's avatarPopup on any click of the view it is set on.
 */
package com.cylalix.zhongshang.user;

import android.view.View;

/**
 * 点头像操作弹出框的空白处：关闭它。
 */
public class AvatarPopupDismissListener implements View.OnClickListener {

	private final UserInfoActivity activity;

	public AvatarPopupDismissListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// avatarPopup must already exist when the click arrives.
		activity.avatarPopup.dismiss();
	}
}
