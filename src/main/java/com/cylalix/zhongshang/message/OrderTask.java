/*
 * ListLoadTask subclass for order reminders: OrderDao supplies the rows for the logged-in phone,
 * and OrderMessageActivity.showMessages renders them.
 */
package com.cylalix.zhongshang.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cylalix.zhongshang.db.OrderDao;
import com.cylalix.zhongshang.db.MessageDao;

import java.util.List;

/**
 * 读出订单提醒，交给 OrderMessageActivity 显示（并标为已读）。
 */
public class OrderTask extends ListLoadTask {

	/**
	 * Kept with its concrete type for show, since the base class holds the activity only as a
	 * Context.
	 */
	private final OrderMessageActivity activity;

	public OrderTask(OrderMessageActivity activity, boolean showLoading) {
		super(activity, showLoading);
		this.activity = activity;
	}

	@Override
	protected MessageDao dao(Context context, SQLiteDatabase db) {
		return OrderDao.getInstance(context, db);
	}

	@Override
	protected void show(List list) {
		OrderMessageActivity.showMessages(activity, list);
	}
}
