/*
 * Maps coupon-expiry reminders to and from the coup_mes table. The shared owner, status and
 * create_time columns and the per-user queries come from MessageDao.
 */
package com.cylalix.zhongshang.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cylalix.zhongshang.message.bean.CouponMessage;

/**
 * 优惠券到期提醒（表 coup_mes）。
 */
public class CouponDao extends MessageDao {

	private CouponDao(SQLiteDatabase db) {
		super(db, "coup_mes");
	}

	/**
	 * Returns a fresh instance on each call; the context argument is ignored.
	 */
	public static CouponDao getInstance(Context context, SQLiteDatabase db) {
		return new CouponDao(db);
	}

	public void insert(CouponMessage message) {
		ContentValues values = new ContentValues();
		values.put("coup_id", message.getCouponId());
		values.put("name", message.getName());
		values.put("img", message.getImg());
		values.put("coup_type", message.getCouponType());
		values.put("end_time", message.getEndTime());
		insert(values, message.getUserPhone(), message.getStatus());
	}

	@Override
	protected Object read(Cursor c) {
		CouponMessage message = new CouponMessage();
		message.setCouponId(text(c, "coup_id"));
		message.setName(text(c, "name"));
		message.setImg(text(c, "img"));
		message.setCouponType(text(c, "coup_type"));
		// end_time is read as a long to match the INTEGER column that DbManager creates.
		message.setEndTime(number(c, "end_time"));
		message.setCreateTime(number(c, "create_time"));
		message.setStatus((int) number(c, "status"));
		return message;
	}
}
