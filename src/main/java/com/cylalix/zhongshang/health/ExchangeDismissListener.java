/*
 * Runs on every dismissal of its window, whatever closed it, and sets the activity's background
 * alpha back to 1.
 */
package com.cylalix.zhongshang.health;

import android.widget.PopupWindow;

/**
 * 兑换窗口关上：页面恢复亮度。
 */
public class ExchangeDismissListener implements PopupWindow.OnDismissListener {

	private final SportMainActivity activity;

	public ExchangeDismissListener(SportMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.backgroundAlpha(1f);
	}
}
