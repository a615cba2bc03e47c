/*
 * Centred text view in fixed colours showing a coupon's title on one line and its scope and end
 * date, formatted yyyy-MM-dd, on the next.
 */
package com.cylalix.zhongshang.find;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.cylalix.zhongshang.find.b.CouponInfo;
import com.cylalix.zhongshang.utils.Tools;

/**
 * 一张优惠券：名称、适用范围和有效期。
 */
public class CouponItemView extends TextView {

	public CouponItemView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setTextColor(0xffc62828);
		setBackgroundColor(0xfffff3e0);
	}

	public void setCoupon(CouponInfo coupon) {
		setText(coupon.getTitle() + "\n" + coupon.getScope() + "  有效期至 "
				+ Tools.formatDate(coupon.getEndTime(), "yyyy-MM-dd"));
	}
}
