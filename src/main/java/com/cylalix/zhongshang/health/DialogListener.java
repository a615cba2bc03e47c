/*
 * Confirm dismisses the dialog first, then asks the activity to request categories.
 */
package com.cylalix.zhongshang.health;

import com.cylalix.zhongshang.dialog.CustomDialog;

/**
 * 提示框确认：关上它，取论坛运动版块的分类去发帖。
 */
public class DialogListener implements CustomDialog.Listener {

	private final SportMainActivity activity;
	private final CustomDialog dialog;

	public DialogListener(SportMainActivity activity, CustomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		activity.requestCategories();
	}
}
