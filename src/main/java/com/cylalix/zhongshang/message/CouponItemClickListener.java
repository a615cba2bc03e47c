/*
 * Any tap on a coupon reminder, whatever its position, opens the coupon collection page through
 * the activity's startAct_LeftToRight helper with no extra data.
 */
package com.cylalix.zhongshang.message;

import android.view.View;
import android.widget.AdapterView;

import com.cylalix.zhongshang.user.CounponCollectionActivity;

/**
 * 点一条优惠券提醒：打开我的优惠券。
 */
public class CouponItemClickListener implements AdapterView.OnItemClickListener {

	private final CouponsMessageActivity activity;

	public CouponItemClickListener(CouponsMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.startAct_LeftToRight(CounponCollectionActivity.class, null);
	}
}
