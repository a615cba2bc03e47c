/*
 * Opens MyLuckyDrawDetailActivity for the tapped prize, passing its PrizeBean in a Bundle under
 * the "bean" key.
 */
package com.cylalix.zhongshang.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cylalix.zhongshang.user.bean.PrizeBean;

/**
 * 点一个奖品：看它的详情。
 */
public class PrizeItemClickListener implements AdapterView.OnItemClickListener {

	private final MyLuckyDrawAvtivity activity;

	public PrizeItemClickListener(MyLuckyDrawAvtivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The bean is read from the adapter at the tapped position, so it matches the row the user
		// sees.
		bundle.putSerializable("bean", (PrizeBean) parent.getAdapter().getItem(position));
		activity.startAct_LeftToRight(MyLuckyDrawDetailActivity.class, bundle);
	}
}
