/*
 * Maps order reminders to ord_mes: insert writes the order columns and read restores them. price
 * is a REAL column read with getDouble instead of the long-based number helper.
 */
package com.cylalix.zhongshang.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cylalix.zhongshang.message.bean.OrderMessage;

/**
 * 订单提醒（表 ord_mes）。
 */
public class OrderDao extends MessageDao {

	private OrderDao(SQLiteDatabase db) {
		super(db, "ord_mes");
	}

	/**
	 * A new DAO is created on each call; the context is ignored.
	 */
	public static OrderDao getInstance(Context context, SQLiteDatabase db) {
		return new OrderDao(db);
	}

	public void insert(OrderMessage message) {
		ContentValues values = new ContentValues();
		values.put("order_id", message.getOrderId());
		values.put("name", message.getName());
		values.put("attr", message.getAttr());
		values.put("img", message.getImg());
		values.put("num", message.getNum());
		values.put("price", message.getPrice());
		values.put("pay_state", message.getPayState());
		insert(values, message.getUserPhone(), message.getStatus());
	}

	@Override
	protected Object read(Cursor c) {
		OrderMessage message = new OrderMessage();
		message.setOrderId(text(c, "order_id"));
		message.setName(text(c, "name"));
		message.setAttr(text(c, "attr"));
		message.setImg(text(c, "img"));
		// num is an INTEGER column read as long and narrowed to int.
		message.setNum((int) number(c, "num"));
		// Read directly with getDouble, because number would return a long and drop the fraction,
		// so 12.5 would become 12.
		message.setPrice(c.getDouble(c.getColumnIndexOrThrow("price")));
		message.setPayState(text(c, "pay_state"));
		message.setCreateTime(number(c, "create_time"));
		message.setStatus((int) number(c, "status"));
		return message;
	}
}
