/*
 * Fills one coupon-reminder row: the coupon name as the title, its end time in the content line,
 * and the reminder's creation time as the row time.
 */
package com.cylalix.zhongshang.message.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.cylalix.zhongshang.message.bean.CouponMessage;

import java.util.List;

/**
 * 优惠券到期提醒：券名、到期时间。
 */
public class CouponAdapter extends MessageListAdapter {

	public CouponAdapter(Activity activity, List list) {
		super(activity, list);
	}

	@Override
	protected void bind(Object item, TextView title, TextView content, TextView time) {
		CouponMessage m = (CouponMessage) item;
		title.setText(m.getName());
		// If endTime is 0, the line shows only "有效期至 " with no date after it.
		content.setText("有效期至 " + formatTime(m.getEndTime()));
		time.setText(formatTime(m.getCreateTime()));
	}
}
