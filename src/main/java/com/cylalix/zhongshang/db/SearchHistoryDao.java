/*
 * Keeps search keywords in search.db, one row per keyword, with the time it was last searched.
 * addKeyword replaces an existing row through the primary key. getKeywords lists keywords by that
 * time, newest first, and clear empties the table. The helper is a single static instance held on
 * the application context.
 */
package com.cylalix.zhongshang.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机的搜索历史（search.db 的 history 表）：每个关键字一行，最近搜的在前。
 */
public class SearchHistoryDao extends SQLiteOpenHelper {

	private static SearchHistoryDao instance;
	private final Context context;

	private SearchHistoryDao(Context context) {
		super(context, "search.db", null, 1);
		this.context = context;
	}

	public static synchronized SearchHistoryDao getInstance(Context context) {
		// The helper is recreated only when none exists or the application context has changed.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new SearchHistoryDao(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Making keyword the primary key turns a repeat search into a conflict, which addKeyword
		// resolves by replacing the row.
		db.execSQL("CREATE TABLE history (keyword TEXT PRIMARY KEY, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 记下一次搜索（搜过的关键字移到最前） */
	public void addKeyword(String keyword) {
		ContentValues values = new ContentValues();
		values.put("keyword", keyword);
		values.put("time", System.currentTimeMillis());
		// REPLACE removes the old row and inserts the new time; searching a, then b, then a again
		// lists a, b.
		getWritableDatabase().insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public List<String> getKeywords() {
		List<String> keywords = new ArrayList<String>();
		Cursor cursor = getReadableDatabase().query("history", new String[] { "keyword" }, null, null, null, null, "time DESC");
		// Only the keyword column is requested, so it is at index 0.
		while (cursor.moveToNext()) {
			keywords.add(cursor.getString(0));
		}
		cursor.close();
		return keywords;
	}

	public void clear() {
		// Deletes every row in the table.
		getWritableDatabase().delete("history", null, null);
	}
}
