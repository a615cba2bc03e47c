/*
 * Opens message.db and creates seven message tables in it, each starting with the shared columns
 * in COMMON and followed by its own. init must run before getDatabase, which reads the static
 * instance. The DAOs are then built over the database that getDatabase returns, and the static
 * instance is held on the application context.
 */
package com.cylalix.zhongshang.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 推送消息的本地数据库（七类消息各一张表，MessageProviders 按表名开放）。每行记着所属用户的
 * 加密手机号 user_phone、收到的时间 create_time 和 status（0 未读、1 已读）。
 */
public class DbManager extends SQLiteOpenHelper {

	/**
	 * Ends with a comma and a space because each CREATE TABLE appends its own columns and the
	 * closing parenthesis after it.
	 */
	private static final String COMMON = "_id INTEGER PRIMARY KEY AUTOINCREMENT, user_phone TEXT, create_time INTEGER, status INTEGER, ";
	private static DbManager instance;
	private final Context context;

	private DbManager(Context context) {
		super(context, "message.db", null, 1);
		this.context = context;
	}

	public static synchronized void init(Context context) {
		// Rebuilds the helper only when no instance exists or the application context differs;
		// repeat calls from the same application keep the existing one.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DbManager(context.getApplicationContext());
		}
	}

	/**
	 * Throws NullPointerException if init has not been called yet.
	 */
	public static SQLiteDatabase getDatabase() {
		return instance.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// per_mes and sys_mes share this column list, which lets PerMessageDao serve both tables.
		String mes = "id TEXT, title TEXT, content TEXT, img TEXT, url TEXT, start_time INTEGER, end_time INTEGER)";
		db.execSQL("CREATE TABLE per_mes (" + COMMON + mes);
		db.execSQL("CREATE TABLE sys_mes (" + COMMON + mes);
		db.execSQL("CREATE TABLE ord_mes (" + COMMON
				+ "order_id TEXT, name TEXT, attr TEXT, img TEXT, num INTEGER, price REAL, pay_state TEXT)");
		db.execSQL("CREATE TABLE coup_mes (" + COMMON + "coup_id TEXT, name TEXT, img TEXT, coup_type TEXT, end_time INTEGER)");
		db.execSQL("CREATE TABLE lucky_mes (" + COMMON + "lucky_id TEXT, name TEXT, img TEXT, end_time INTEGER)");
		db.execSQL("CREATE TABLE fd_mes (" + COMMON
				+ "oid TEXT, ocon TEXT, otime INTEGER, otype INTEGER, rid TEXT, rcon TEXT, rtime INTEGER, rate INTEGER)");
		db.execSQL("CREATE TABLE comments (" + COMMON + "post_id TEXT, user_name TEXT, be_user_name TEXT, user_img TEXT, "
				+ "cover_img TEXT, message_content TEXT, message_time INTEGER, message_type INTEGER, user_card_type INTEGER, user_vip INTEGER)");
	}

	/**
	 * With version 1 and an empty body, the tables are only built by onCreate when the database
	 * file is first created.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
