/*
 * Starts CaptureActivity for a result with request code 0. The decoded text comes back to the
 * exchange page in the result extra.
 */
package com.cylalix.zhongshang.user;

import android.content.Intent;
import android.view.View;

/**
 * 扫兑换码：扫到的码（extras 的 result）回到兑换页。
 */
public class CouponScanClickListener implements View.OnClickListener {

	private final CounponExchangeActivity activity;

	public CouponScanClickListener(CounponExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, CaptureActivity.class), 0);
	}
}
