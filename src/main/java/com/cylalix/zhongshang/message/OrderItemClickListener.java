/*
 * Opens OrderDetailActivity for a tapped order reminder, passing the row's order id as the
 * "orderid" extra.
 */
package com.cylalix.zhongshang.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cylalix.zhongshang.buy.OrderDetailActivity;
import com.cylalix.zhongshang.message.bean.OrderMessage;

/**
 * 点一条订单提醒：打开该订单的详情。
 */
public class OrderItemClickListener implements AdapterView.OnItemClickListener {

	private final OrderMessageActivity activity;

	public OrderItemClickListener(OrderMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row object comes from the adapter through getItemAtPosition, so the list must hold
		// OrderMessage items or this cast throws.
		OrderMessage message = (OrderMessage) parent.getItemAtPosition(position);
		activity.startActivity(new Intent(activity, OrderDetailActivity.class).putExtra("orderid", message.getOrderId()));
	}
}
