/*
 * Maps personal messages to a table with the per_mes column set. The table name is a constructor
 * argument, so SysMessageDao reuses the same insert and read for sys_mes.
 */
package com.cylalix.zhongshang.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cylalix.zhongshang.message.bean.PerMessage;

/**
 * 个人消息（表 per_mes）。
 */
public class PerMessageDao extends MessageDao {

	/**
	 * Protected and parameterised by table so that a subclass can point the same mapping at
	 * another table.
	 */
	protected PerMessageDao(SQLiteDatabase db, String table) {
		super(db, table);
	}

	public static PerMessageDao getInstance(Context context, SQLiteDatabase db) {
		// A new instance is bound to per_mes on each call; the context is not used.
		return new PerMessageDao(db, "per_mes");
	}

	public void insert(PerMessage message) {
		ContentValues values = new ContentValues();
		values.put("id", message.getId());
		values.put("title", message.getTitle());
		values.put("content", message.getContent());
		values.put("img", message.getImg());
		values.put("url", message.getUrl());
		values.put("start_time", message.getStartTime());
		values.put("end_time", message.getEndTime());
		insert(values, message.getUserPhone(), message.getStatus());
	}

	@Override
	protected Object read(Cursor c) {
		PerMessage message = new PerMessage();
		message.setId(text(c, "id"));
		message.setTitle(text(c, "title"));
		// This content column is also what MessageDao.summary picks up as the latest-message
		// preview.
		message.setContent(text(c, "content"));
		message.setImg(text(c, "img"));
		message.setUrl(text(c, "url"));
		message.setStartTime(number(c, "start_time"));
		message.setEndTime(number(c, "end_time"));
		message.setCreateTime(number(c, "create_time"));
		message.setStatus((int) number(c, "status"));
		return message;
	}
}
