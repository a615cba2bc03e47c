/*
 * Dismiss callback for the share card popup that sets the main activity's background alpha back to
 * 1 once the popup closes.
 */
package com.cylalix.zhongshang.health;

import android.widget.PopupWindow;

/**
 * 分享卡片窗口关上：页面恢复亮度。
 */
public class PopupDismissListener implements PopupWindow.OnDismissListener {

	private final SportMainActivity activity;

	public PopupDismissListener(SportMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.backgroundAlpha(1f);
	}
}
