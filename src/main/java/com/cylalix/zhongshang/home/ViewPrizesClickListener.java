/*
 * View-prizes button on the lucky-draw result page. It opens MyLuckyDrawAvtivity through
 * openActivity, passing null as the second argument.
 */
package com.cylalix.zhongshang.home;

import android.view.View;

import com.cylalix.zhongshang.user.MyLuckyDrawAvtivity;

/**
 * 抽奖结果页的"查看我的奖品"：打开我的抽奖。
 */
public class ViewPrizesClickListener implements View.OnClickListener {

	private final LuckyDrawResultActivity activity;

	public ViewPrizesClickListener(LuckyDrawResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openActivity(MyLuckyDrawAvtivity.class, null);
	}
}
