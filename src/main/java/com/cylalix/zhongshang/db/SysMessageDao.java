/*
 * Points PerMessageDao's insert and read at the sys_mes table, which DbManager creates with the
 * same columns as per_mes.
 */
package com.cylalix.zhongshang.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 系统消息（表 sys_mes），与个人消息同样的字段。
 */
public class SysMessageDao extends PerMessageDao {

	private SysMessageDao(SQLiteDatabase db) {
		super(db, "sys_mes");
	}

	/**
	 * Each call creates a new instance; the context is unused.
	 */
	public static SysMessageDao getInstance(Context context, SQLiteDatabase db) {
		return new SysMessageDao(db);
	}
}
