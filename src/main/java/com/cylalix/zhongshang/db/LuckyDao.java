/*
 * Maps lucky-draw expiry reminders to and from lucky_mes. Like the other message DAOs, it writes
 * its own columns and leaves owner, status and create_time to MessageDao.insert.
 */
package com.cylalix.zhongshang.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cylalix.zhongshang.message.bean.LuckyMessage;

/**
 * 抽奖到期提醒（表 lucky_mes）。
 */
public class LuckyDao extends MessageDao {

	private LuckyDao(SQLiteDatabase db) {
		super(db, "lucky_mes");
	}

	/**
	 * Each call gives a new DAO; the context argument is unused.
	 */
	public static LuckyDao getInstance(Context context, SQLiteDatabase db) {
		return new LuckyDao(db);
	}

	public void insert(LuckyMessage message) {
		ContentValues values = new ContentValues();
		values.put("lucky_id", message.getLuckyId());
		values.put("name", message.getName());
		values.put("img", message.getImg());
		values.put("end_time", message.getEndTime());
		insert(values, message.getUserPhone(), message.getStatus());
	}

	@Override
	protected Object read(Cursor c) {
		LuckyMessage message = new LuckyMessage();
		message.setLuckyId(text(c, "lucky_id"));
		message.setName(text(c, "name"));
		message.setImg(text(c, "img"));
		// end_time stays a long here, unlike the int fields some other DAOs narrow to.
		message.setEndTime(number(c, "end_time"));
		message.setCreateTime(number(c, "create_time"));
		message.setStatus((int) number(c, "status"));
		return message;
	}
}
