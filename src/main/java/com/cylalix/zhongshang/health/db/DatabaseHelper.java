/*
 * SQLite open helper for stepcounter.db, held as one process-wide instance. init creates it and
 * getInstance hands it out, and the DAOs take it to reach the writable database. onCreate builds
 * the missions and todayrecord tables at version 1.
 */
package com.cylalix.zhongshang.health.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 计步的本地数据库（StepCounterProviders 按表名开放）：missions 是服务器给的运动任务，
 * todayrecord 是每个用户每天的步数。
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static DatabaseHelper instance;
	private final Context context;

	private DatabaseHelper(Context context) {
		super(context, "stepcounter.db", null, 1);
		this.context = context;
	}

	public static synchronized void init(Context context) {
		// Builds a new helper only when none exists or the application context differs, so
		// repeated init calls reuse one helper; it always keeps the application context.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
	}

	/**
	 * Returns null until init has been called.
	 */
	public static DatabaseHelper getInstance() {
		return instance;
	}

	public static SQLiteDatabase getDatabase() {
		return instance.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE missions (_id INTEGER PRIMARY KEY AUTOINCREMENT, task_id TEXT, name TEXT, task_value INTEGER, "
				+ "task_end_value INTEGER, step_unit INTEGER, integral_value INTEGER, growth_value INTEGER, status TEXT, image_url TEXT)");
		db.execSQL("CREATE TABLE todayrecord (_id INTEGER PRIMARY KEY AUTOINCREMENT, User_id TEXT, TodayRecord_Date TEXT, "
				+ "TodayRecord_Record TEXT)");
	}

	/**
	 * This hook is not called while the version passed to the constructor stays 1. onCreate only
	 * runs for a database that does not exist yet, so existing installs keep their tables as
	 * created.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
