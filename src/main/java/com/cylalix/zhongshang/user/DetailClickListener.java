/*
 * Toggles the prize description between VISIBLE and GONE on each click; GONE also frees the space
 * it took up.
 */
package com.cylalix.zhongshang.user;

import android.view.View;

import com.cylalix.zhongshang.R;

/**
 * 点奖品说明一栏：展开或收起说明。
 */
public class DetailClickListener implements View.OnClickListener {

	private final MyLuckyDrawDetailActivity activity;

	public DetailClickListener(MyLuckyDrawDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		View desc = activity.findViewById(R.id.mldetail_detail_text);
		// Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE.
		desc.setVisibility(desc.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
