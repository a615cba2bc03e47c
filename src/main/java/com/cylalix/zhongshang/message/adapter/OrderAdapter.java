/*
 * Fills one order-reminder row: the product name as the title, a content line built from several
 * order fields, and the creation time.
 */
package com.cylalix.zhongshang.message.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.cylalix.zhongshang.message.bean.OrderMessage;

import java.util.List;

/**
 * 订单提醒：商品、规格数量价格与付款状态、收到时间。
 */
public class OrderAdapter extends MessageListAdapter {

	public OrderAdapter(Activity activity, List list) {
		super(activity, list);
	}

	@Override
	protected void bind(Object item, TextView title, TextView content, TextView time) {
		OrderMessage m = (OrderMessage) item;
		title.setText(m.getName());
		// Example: attr "Red L", num 2, price 59.9 and payState "paid" give "Red L ×2  ￥59.9
		// paid". The double is printed in Java's default form, so 60 appears as "60.0".
		content.setText(m.getAttr() + " ×" + m.getNum() + "  ￥" + m.getPrice() + "  " + m.getPayState());
		time.setText(formatTime(m.getCreateTime()));
	}
}
