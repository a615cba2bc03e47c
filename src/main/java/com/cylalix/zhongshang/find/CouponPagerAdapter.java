/*
 * Pager adapter over prebuilt coupon page views that passes null to AdvsPagerAdapter where other
 * adapters pass a view.
 */
package com.cylalix.zhongshang.find;

import android.view.View;

import com.cylalix.zhongshang.utils.AdvsPagerAdapter;

import java.util.List;

/**
 * 帖子中的优惠券，一页一张。
 */
public class CouponPagerAdapter extends AdvsPagerAdapter {

	public CouponPagerAdapter(PostCounponView view, List<View> pages) {
		super(null, pages);
	}
}
