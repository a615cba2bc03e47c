/*
 * Click handler on the step progress view that dims the page and shows the exchange popup centred
 * over the activity's root view.
 */
package com.cylalix.zhongshang.health;

import android.view.Gravity;
import android.view.View;

/**
 * 点步数进度：弹出兑换积分的窗口。
 */
public class ProgressClickListener implements View.OnClickListener {

	private final SportMainActivity activity;

	public ProgressClickListener(SportMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The alpha stays at 0.3 until something calls backgroundAlpha again.
		activity.backgroundAlpha(0.3f);
		activity.createExchangePopup().showAtLocation(activity.rootView, Gravity.CENTER, 0, 0);
	}
}
