/*
 * Base for the per-table message DAOs. Subclasses build ContentValues for their own columns and
 * pass them to insert, and they implement read to turn one cursor row into a message object. Every
 * per-user method passes the plain phone through owner, which encrypts it with CryptoUtils to
 * match the stored user_phone. Lists come newest first by _id.
 */
package com.cylalix.zhongshang.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.cylalix.zhongshang.common.crypto.CryptoUtils;
import com.cylalix.zhongshang.message.bean.MessageSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * 一类推送消息的表（见 DbManager）。按用户查的方法都取明文手机号，与表里的加密号码比较。
 */
public abstract class MessageDao {

	private static final String BY_USER = "user_phone = ?";
	protected final SQLiteDatabase db;
	private final String table;

	protected MessageDao(SQLiteDatabase db, String table) {
		this.db = db;
		this.table = table;
	}

	/** 一行存成消息对象 */
	protected abstract Object read(Cursor c);

	/** 存一条消息，收到时间为此刻 */
	protected final void insert(ContentValues values, String userPhone, int status) {
		// userPhone is stored exactly as given, so a row is only found later if this value equals
		// what owner produces from the plain phone.
		values.put("user_phone", userPhone);
		values.put("status", status);
		values.put("create_time", System.currentTimeMillis());
		db.insert(table, null, values);
	}

	/**
	 * Builds the single selection argument for BY_USER; phone must not be null.
	 */
	private static String[] owner(String phone) {
		return new String[] { CryptoUtils.encrypt(phone.getBytes()) };
	}

	/** 该用户的消息，新的在前 */
	public List queryByUser(String phone) {
		List list = new ArrayList();
		// AUTOINCREMENT ids rise with each insert, so ordering by _id DESC puts the newest message
		// first.
		Cursor c = db.query(table, null, BY_USER, owner(phone), null, null, "_id DESC");
		try {
			while (c.moveToNext()) {
				list.add(read(c));
			}
		} finally {
			// The cursor is closed in finally, so it is released even if read throws.
			c.close();
		}
		return list;
	}

	public void markReadByUser(String phone) {
		ContentValues values = new ContentValues();
		values.put("status", 1);
		// Sets status to 1 on all of this user's rows, including rows that are already read.
		db.update(table, values, BY_USER, owner(phone));
	}

	public long countUnread(String phone) {
		// Counts only this user's rows whose status is 0.
		return DatabaseUtils.queryNumEntries(db, table, BY_USER + " AND status = 0", owner(phone));
	}

	public void deleteByUser(String phone) {
		db.delete(table, BY_USER, owner(phone));
	}

	/** 未读条数，最新一条的收到时间和内容（表有 content 列时） */
	public MessageSummary summary(String phone) {
		// The limit of "1" fetches just the newest row, which gives the time and content for the
		// summary.
		Cursor c = db.query(table, null, BY_USER, owner(phone), null, null, "_id DESC", "1");
		try {
			if (!c.moveToFirst()) {
				// When the user has no messages, the summary holds zero unread, time 0 and null
				// content.
				return new MessageSummary(0, 0, null);
			}
			// getColumnIndex returns -1 when the column is absent; of these tables, only per_mes
			// and sys_mes have content.
			int content = c.getColumnIndex("content");
			// countUnread runs a second query, and its long result is narrowed to int.
			return new MessageSummary((int) countUnread(phone), number(c, "create_time"),
					content < 0 ? null : c.getString(content));
		} finally {
			c.close();
		}
	}

	protected static String text(Cursor c, String column) {
		// getColumnIndexOrThrow throws IllegalArgumentException for an unknown column, so a
		// mismatch with the schema fails loudly.
		return c.getString(c.getColumnIndexOrThrow(column));
	}

	protected static long number(Cursor c, String column) {
		return c.getLong(c.getColumnIndexOrThrow(column));
	}
}
