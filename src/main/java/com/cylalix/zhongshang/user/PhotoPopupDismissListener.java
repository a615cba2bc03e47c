/*
 * Closes UserInfoActivity's photo popup when the view this listener is attached to is clicked.
 */
package com.cylalix.zhongshang.user;

import android.view.View;

/**
 * 点拍照或选图弹出框的空白处：关闭它。
 */
public class PhotoPopupDismissListener implements View.OnClickListener {

	private final UserInfoActivity activity;

	public PhotoPopupDismissListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.photoPopup.dismiss();
	}
}
