/*
 * Exposes two SQLite tables, todayrecord and missions, to other components as a content provider.
 * Each of delete, insert, query and update picks the table by comparing the request URI with one
 * of the two public URIs. It then calls DatabaseHelper.init with the context saved in onCreate,
 * fetches the shared database, runs the operation and signals observers, so cursors returned by
 * query can refresh.
 */
package com.cylalix.zhongshang.health.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class StepCounterProviders extends ContentProvider {

	/**
	 * Matching uses Uri.equals, so only these two exact URIs select a table; a URI with an
	 * appended row id, like the ones insert returns, matches neither.
	 */
	public static final Uri missionsUri = Uri
			.parse("content://com.cylalix.zhongshang.stepcounter.providers/missions");
	public static final Uri todayRecordUri = Uri
			.parse("content://com.cylalix.zhongshang.stepcounter.providers/todayrecord");
	/**
	 * Set once in onCreate and used by every operation for database setup and for change
	 * notification.
	 */
	private Context context;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String tableName = null;
		if (uri.equals(todayRecordUri)) {
			tableName = "todayrecord";
		} else if (uri.equals(missionsUri)) {
			tableName = "missions";
		}
		DatabaseHelper.init(context);
		SQLiteDatabase db = DatabaseHelper.getDatabase();
		// Returns the number of rows removed; observers of the request URI are notified afterwards
		// even when that count is zero.
		int i = db.delete(tableName, selection, selectionArgs);
		context.getContentResolver().notifyChange(uri, null);
		return i;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		String tableName = null;
		Uri resUri = null;
		if (uri.equals(todayRecordUri)) {
			tableName = "todayrecord";
			resUri = todayRecordUri;
		} else if (uri.equals(missionsUri)) {
			tableName = "missions";
			resUri = missionsUri;
		}
		DatabaseHelper.init(context);
		SQLiteDatabase db = DatabaseHelper.getDatabase();
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, so only a
		// positive id yields a result URI. For id 7 on the missions URI the result is that URI
		// with /7 appended, and that row URI is the one notified.
		long id = db.insert(tableName, null, values);
		if (id > 0) {
			Uri insertUri = ContentUris.withAppendedId(resUri, id);
			context.getContentResolver().notifyChange(insertUri, null);
			return insertUri;
		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		context = getContext();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		if (uri.equals(todayRecordUri)) {
			builder.setTables("todayrecord");
		} else if (uri.equals(missionsUri)) {
			builder.setTables("missions");
		}

		DatabaseHelper.init(context);
		SQLiteDatabase db = DatabaseHelper.getDatabase();
		Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);

		// Registers the cursor for change notification on the request URI, which the notifyChange
		// calls in delete, insert and update fire.
		cursor.setNotificationUri(context.getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		String tableName = null;
		if (uri.equals(todayRecordUri)) {
			tableName = "todayrecord";
		} else if (uri.equals(missionsUri)) {
			tableName = "missions";
		}
		DatabaseHelper.init(context);
		SQLiteDatabase db = DatabaseHelper.getDatabase();
		int i = db.update(tableName, values, selection, selectionArgs);
		context.getContentResolver().notifyChange(uri, null);
		return i;
	}

}
