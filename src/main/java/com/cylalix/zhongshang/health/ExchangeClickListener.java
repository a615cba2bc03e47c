/*
 * Dismisses the window, then calls checkDailyTask; the dismissal also fires any dismiss listener
 * set on the window, such as ExchangeDismissListener.
 */
package com.cylalix.zhongshang.health;

import android.view.View;
import android.widget.PopupWindow;

/**
 * “兑换”：关上窗口，领取当前任务的奖励。
 */
public class ExchangeClickListener implements View.OnClickListener {

	private final SportMainActivity activity;
	private final PopupWindow window;

	public ExchangeClickListener(SportMainActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
		activity.checkDailyTask();
	}
}
