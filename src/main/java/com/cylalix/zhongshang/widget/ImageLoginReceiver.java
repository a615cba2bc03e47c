/*
 * Marks the view as selected on a "login_success" broadcast and clears it for any other action it
 * is registered for.
 */
package com.cylalix.zhongshang.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录后图标显示为选中，退出后不选中。
 */
public class ImageLoginReceiver extends BroadcastReceiver {

	private final CustomImageView view;

	public ImageLoginReceiver(CustomImageView view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any action other than "login_success" deselects.
		view.setSelected("login_success".equals(intent.getAction()));
	}
}
