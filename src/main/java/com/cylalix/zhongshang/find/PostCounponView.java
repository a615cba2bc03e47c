/*
 * Shows coupons as pages of a ViewPager, with a row of dots underneath that marks the current
 * page. setPages builds one CouponItemView per CouponInfo, installs a new CouponPagerAdapter and
 * marks page 0; updateIndicator redraws the dots for any index. Only the AttributeSet constructor
 * inflates the layout and finds pager and indicatorContainer, which both methods use.
 */
package com.cylalix.zhongshang.find;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cylalix.zhongshang.R;

import java.util.ArrayList;
import java.util.List;

public class PostCounponView extends LinearLayout {

	private ViewPager pager;
	private LinearLayout indicatorContainer;
	private List pageItems;

	public PostCounponView(Context context) {
		super(context);
		pageItems = new ArrayList();
	}

	public PostCounponView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pageItems = new ArrayList();
		LayoutInflater.from(context)
				.inflate(R.layout.coupon_view, this, true);
		pager = (ViewPager) findViewById(R.id.coupon_pager);
		pager.setOnPageChangeListener(new PagerChangeListener(this));
		indicatorContainer = (LinearLayout) findViewById(R.id.page_indicator);

	}

	/**
	 * All dots are removed and rebuilt on every call: one per page, with dot_p at index and dot_n
	 * everywhere else. The 5-unit margins are in pixels, not dp.
	 */
	void updateIndicator(int index) {
		indicatorContainer.removeAllViews();
		for (int i = 0; i < pageItems.size(); i++) {
			LinearLayout indictor = new LinearLayout(getContext());
			android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = 5;
			params.rightMargin = 5;
			indictor.setLayoutParams(params);
			if (i == index)
				indictor.setBackgroundResource(R.drawable.dot_p);
			else
				indictor.setBackgroundResource(R.drawable.dot_n);
			indicatorContainer.addView(indictor);
		}

	}

	/**
	 * The old pages are cleared first, so calling this again replaces the coupons instead of
	 * adding to them. An empty list gives an adapter with no pages and no dots.
	 */
	public final void setPages(List couponItems) {
		View couponItemView;
		pageItems.clear();
		pager.removeAllViews();
		for (int i = 0; i < couponItems.size(); i++) {
			couponItemView = new CouponItemView(getContext());
			((CouponItemView) couponItemView)
					.setCoupon((com.cylalix.zhongshang.find.b.CouponInfo) couponItems
							.get(i));
			pageItems.add(couponItemView);
		}
		getContext();

		CouponPagerAdapter adapter = new com.cylalix.zhongshang.find.CouponPagerAdapter(
				this, pageItems);
		pager.setAdapter(adapter);

		updateIndicator(0);
	}
}
