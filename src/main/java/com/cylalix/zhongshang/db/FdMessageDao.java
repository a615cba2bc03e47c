/*
 * Maps feedback-reply messages to the fd_mes table. The o-prefixed columns are filled from the
 * order getters and the r-prefixed ones from the reply getters. Owner, status and create_time are
 * left to MessageDao.insert.
 */
package com.cylalix.zhongshang.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cylalix.zhongshang.message.bean.FdMessage;

/**
 * 意见反馈的回复（表 fd_mes）。
 */
public class FdMessageDao extends MessageDao {

	private FdMessageDao(SQLiteDatabase db) {
		super(db, "fd_mes");
	}

	/**
	 * Creates a new instance per call; the context is not used.
	 */
	public static FdMessageDao getInstance(Context context, SQLiteDatabase db) {
		return new FdMessageDao(db);
	}

	public void insert(FdMessage message) {
		ContentValues values = new ContentValues();
		values.put("oid", message.getOrderId());
		values.put("ocon", message.getOrderContent());
		values.put("otime", message.getOrderTime());
		values.put("otype", message.getOrderType());
		values.put("rid", message.getReplyId());
		values.put("rcon", message.getReplyContent());
		values.put("rtime", message.getReplyTime());
		values.put("rate", message.getRate());
		// The base insert stamps create_time with the current time and stores the given phone and
		// status.
		insert(values, message.getUserPhone(), message.getStatus());
	}

	@Override
	protected Object read(Cursor c) {
		FdMessage message = new FdMessage();
		message.setOrderId(text(c, "oid"));
		message.setOrderContent(text(c, "ocon"));
		message.setOrderTime(number(c, "otime"));
		// otype, like rate below, is stored as INTEGER and narrowed from long to int when read
		// back.
		message.setOrderType((int) number(c, "otype"));
		message.setReplyId(text(c, "rid"));
		message.setReplyContent(text(c, "rcon"));
		message.setReplyTime(number(c, "rtime"));
		message.setRate((int) number(c, "rate"));
		message.setCreateTime(number(c, "create_time"));
		message.setStatus((int) number(c, "status"));
		return message;
	}
}
