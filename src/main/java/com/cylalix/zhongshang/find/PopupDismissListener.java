/*
 * Closes the given popup on any click; the activity argument is not stored.
 */
package com.cylalix.zhongshang.find;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 点浮层的空白处：关掉浮层。
 */
public class PopupDismissListener implements View.OnClickListener {

	private final PopupWindow popup;

	public PopupDismissListener(Activity activity, PopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
