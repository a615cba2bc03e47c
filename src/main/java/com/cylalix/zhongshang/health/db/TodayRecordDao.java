/*
 * Stores one step count per user and date in todayrecord, with the count kept as text.
 * saveStepCount updates the matching row, or inserts one when none matched. The two queries read a
 * day back either as a column map or as the bare count string. Dates are compared as strings, so
 * callers must pass the format UserSession.getCurrentDate returns.
 */
package com.cylalix.zhongshang.health.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cylalix.zhongshang.utils.UserSession;

import java.util.HashMap;

/**
 * 每个用户每天的步数（表 todayrecord：User_id、TodayRecord_Date 为 yyyy-MM-dd、TodayRecord_Record）。
 */
public class TodayRecordDao {

	/**
	 * Selection shared by all three methods; its placeholders take the user id first, then the
	 * date.
	 */
	private static final String BY_DAY = "User_id = ? AND TodayRecord_Date = ?";
	private final DatabaseHelper helper;

	private TodayRecordDao(DatabaseHelper helper) {
		this.helper = helper;
	}

	public static TodayRecordDao getInstance(Context context, DatabaseHelper helper) {
		return new TodayRecordDao(helper);
	}

	/** 该用户今天的记录（列名为键），没有则 null */
	public HashMap queryTodayRecord(String userId) {
		Cursor c = helper.getWritableDatabase().query("todayrecord", null, BY_DAY,
				new String[] { userId, UserSession.getCurrentDate() }, null, null, null);
		try {
			// Returns null when today has no row, so callers must check before reading keys.
			if (!c.moveToFirst()) {
				return null;
			}
			HashMap map = new HashMap();
			// Only these three columns go into the map, _id is left out, and every value is read
			// as a string.
			for (String column : new String[] { "User_id", "TodayRecord_Date", "TodayRecord_Record" }) {
				map.put(column, c.getString(c.getColumnIndexOrThrow(column)));
			}
			return map;
		} finally {
			c.close();
		}
	}

	/** 该用户那天的步数，没有则 null */
	public String queryStepCount(String userId, String date) {
		Cursor c = helper.getWritableDatabase().query("todayrecord", new String[] { "TodayRecord_Record" }, BY_DAY,
				new String[] { userId, date }, null, null, null);
		try {
			// Returns the first matching row's count text, or null when no row matches.
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	/** 记下该用户那天的步数 */
	public void saveStepCount(String userId, String date, int steps) {
		ContentValues values = new ContentValues();
		values.put("TodayRecord_Record", String.valueOf(steps));
		// update returns how many rows it changed. 0 means the user has no row for that day yet,
		// so the user and date are added to the same values and inserted. For example, the first
		// save of 120 inserts, and a later save of 130 updates that row.
		if (helper.getWritableDatabase().update("todayrecord", values, BY_DAY, new String[] { userId, date }) == 0) {
			values.put("User_id", userId);
			values.put("TodayRecord_Date", date);
			helper.getWritableDatabase().insert("todayrecord", null, values);
		}
	}
}
