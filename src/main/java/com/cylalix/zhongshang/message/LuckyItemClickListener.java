/*
 * Handles taps on the lucky-draw reminder list. Every row, whatever its position, opens
 * MyZeroPurchaseActivity with the activity's left-to-right transition and a null extra argument.
 */
package com.cylalix.zhongshang.message;

import android.view.View;
import android.widget.AdapterView;

import com.cylalix.zhongshang.user.MyZeroPurchaseActivity;

/**
 * 点一条抽奖提醒：打开我的抽奖（奖品）。
 */
public class LuckyItemClickListener implements AdapterView.OnItemClickListener {

	private final LuckyMessageActivity activity;

	public LuckyItemClickListener(LuckyMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.startAct_LeftToRight(MyZeroPurchaseActivity.class, null);
	}
}
