/*
 * Exposes the app's message tables through a ContentProvider with seven content URIs under one
 * authority, each mapped to the table named by its last path segment. Every operation picks the
 * table by exact equality against those URIs, calls DbManager.init with the stored context, takes
 * the database from DbManager, and then runs the SQL call. Writes notify the content resolver so
 * that cursors from query, which register the request URI, can refresh. onCreate stores the
 * context that every other method uses.
 */
package com.cylalix.zhongshang.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class MessageProviders extends ContentProvider {
	public static final Uri fdMessagesUri = Uri.parse("content://com.cylalix.zhongshang.message.providers/fd_mes");
	public static final Uri luckyMessagesUri = Uri
			.parse("content://com.cylalix.zhongshang.message.providers/lucky_mes");
	public static final Uri couponMessagesUri = Uri
			.parse("content://com.cylalix.zhongshang.message.providers/coup_mes");
	public static final Uri orderMessagesUri = Uri
			.parse("content://com.cylalix.zhongshang.message.providers/ord_mes");
	public static final Uri systemMessagesUri = Uri
			.parse("content://com.cylalix.zhongshang.message.providers/sys_mes");
	public static final Uri personalMessagesUri = Uri
			.parse("content://com.cylalix.zhongshang.message.providers/per_mes");

	public static final Uri commentsUri = Uri.parse("content://com.cylalix.zhongshang.message.providers/comments");
	/**
	 * Set in onCreate and used for DbManager.init and for the content resolver in every operation.
	 */
	private Context context;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String tableName = null;
		// Only an exact match selects a table; a URI with an appended row id or another path
		// leaves tableName null.
		if (uri.equals(systemMessagesUri)) {
			tableName = "sys_mes";
		} else if (uri.equals(MessageProviders.personalMessagesUri)) {
			tableName = "per_mes";
		} else if (uri.equals(MessageProviders.commentsUri)) {
			tableName = "comments";
		} else if (uri.equals(MessageProviders.orderMessagesUri)) {
			tableName = "ord_mes";
		} else if (uri.equals(MessageProviders.couponMessagesUri)) {
			tableName = "coup_mes";
		} else if (uri.equals(MessageProviders.luckyMessagesUri)) {
			tableName = "lucky_mes";
		} else if (uri.equals(MessageProviders.fdMessagesUri)) {
			tableName = "fd_mes";
		}

		DbManager.init(context);
		// With a null selection every row of the table is removed; the return value is the number
		// of rows deleted.
		int count = DbManager.getDatabase().delete(tableName, selection, selectionArgs);
		// Notifies the table URI, which reaches cursors that query registered with the same URI.
		context.getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String tableName = null;
		Uri nuri = null;
		if (uri.equals(MessageProviders.systemMessagesUri)) {
			tableName = "sys_mes";
			// nuri keeps the base URI so the new row id can be appended to it below.
			nuri = MessageProviders.systemMessagesUri;
		} else if (uri.equals(MessageProviders.personalMessagesUri)) {
			tableName = "per_mes";
			nuri = MessageProviders.personalMessagesUri;
		} else if (uri.equals(MessageProviders.commentsUri)) {
			tableName = "comments";
			nuri = MessageProviders.commentsUri;
		} else if (uri.equals(MessageProviders.orderMessagesUri)) {
			tableName = "ord_mes";
			nuri = MessageProviders.orderMessagesUri;
		} else if (uri.equals(MessageProviders.couponMessagesUri)) {
			tableName = "coup_mes";
			nuri = MessageProviders.couponMessagesUri;
		} else if (uri.equals(MessageProviders.luckyMessagesUri)) {
			tableName = "lucky_mes";
			nuri = MessageProviders.luckyMessagesUri;
		} else if (uri.equals(MessageProviders.fdMessagesUri)) {
			tableName = "fd_mes";
			nuri = MessageProviders.fdMessagesUri;
		}
		DbManager.init(context);
		long rowId = DbManager.getDatabase().insert(tableName, null, values);
		// SQLiteDatabase.insert returns -1 on failure and row ids start at 1, so any positive
		// value is a stored row; inserting row 7 into sys_mes returns the sys_mes URI with /7
		// appended.
		if (rowId > 0L) {
			Uri paramUri = ContentUris.withAppendedId(nuri, rowId);
			// Insert notifies the row URI, not the table URI, so observers of the table see it
			// only if they also watch descendants.
			context.getContentResolver().notifyChange(paramUri, null);
			return paramUri;
		}
		// Reached when insert reports failure, so callers get an exception rather than a null URI.
		throw new SQLException("Failed to insert row into " + uri);

	}

	@Override
	public boolean onCreate() {
		context = getContext();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		if (uri.equals(MessageProviders.systemMessagesUri)) {
			qb.setTables("sys_mes");
		} else if (uri.equals(MessageProviders.personalMessagesUri)) {
			qb.setTables("per_mes");
		} else if (uri.equals(MessageProviders.commentsUri)) {
			qb.setTables("comments");
		} else if (uri.equals(MessageProviders.orderMessagesUri)) {
			qb.setTables("ord_mes");
		} else if (uri.equals(MessageProviders.couponMessagesUri)) {
			qb.setTables("coup_mes");
		} else if (uri.equals(MessageProviders.luckyMessagesUri)) {
			qb.setTables("lucky_mes");
		} else if (uri.equals(MessageProviders.fdMessagesUri)) {
			qb.setTables("fd_mes");
		}

		DbManager.init(context);
		SQLiteDatabase db = DbManager.getDatabase();
		// No grouping or having clause; projection, selection and sort order pass straight
		// through.
		Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
		// Registering the request URI lets delete and update notifications on the same URI refresh
		// this cursor.
		c.setNotificationUri(context.getContentResolver(), uri);
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		String tableName = null;
		if (uri.equals(systemMessagesUri)) {
			tableName = "sys_mes";
		} else if (uri.equals(MessageProviders.personalMessagesUri)) {
			tableName = "per_mes";
		} else if (uri.equals(MessageProviders.commentsUri)) {
			tableName = "comments";
		} else if (uri.equals(MessageProviders.orderMessagesUri)) {
			tableName = "ord_mes";
		} else if (uri.equals(MessageProviders.couponMessagesUri)) {
			tableName = "coup_mes";
		} else if (uri.equals(MessageProviders.luckyMessagesUri)) {
			tableName = "lucky_mes";
		} else if (uri.equals(MessageProviders.fdMessagesUri)) {
			tableName = "fd_mes";
		}

		DbManager.init(context);
		// Returns the number of rows changed; a null selection updates every row.
		int count = DbManager.getDatabase().update(tableName, values, selection, selectionArgs);
		context.getContentResolver().notifyChange(uri, null);

		return count;
	}

}
