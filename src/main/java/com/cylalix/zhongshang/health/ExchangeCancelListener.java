/*
 * Any click dismisses the window given at construction; no other state changes.
 */
package com.cylalix.zhongshang.health;

import android.view.View;
import android.widget.PopupWindow;

/**
 * “取消”兑换：关上窗口。
 */
public class ExchangeCancelListener implements View.OnClickListener {

	private final PopupWindow window;

	public ExchangeCancelListener(SportMainActivity activity, PopupWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
	}
}
