/*
 * Switches a CustomTextView's colour on login broadcasts: the login_text_color state list for
 * "login_success", and a fixed grey for any other action.
 */
package com.cylalix.zhongshang.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cylalix.zhongshang.R;

/**
 * 登录后文字用登录的颜色，退出后变灰。
 */
public class TextLoginReceiver extends BroadcastReceiver {

	private final CustomTextView view;

	public TextLoginReceiver(CustomTextView view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("login_success".equals(intent.getAction())) {
			// Loaded as a ColorStateList, so the colour can still change with the view's state.
			view.setTextColor(context.getResources().getColorStateList(R.drawable.login_text_color));
		} else {
			// Opaque grey, which does not react to view states.
			view.setTextColor(0xffb3b3b3);
		}
	}
}
