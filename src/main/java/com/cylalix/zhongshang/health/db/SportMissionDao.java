/*
 * Reads and replaces the missions table through the shared DatabaseHelper. saveMissions swaps the
 * whole table inside one transaction. queryMissions reads the rows back as SportTask objects in
 * insertion order, so the stored list matches the last list saved. Each getInstance call builds a
 * new object, and the context argument is not kept.
 */
package com.cylalix.zhongshang.health.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cylalix.zhongshang.health.model.SportTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动任务（表 missions）：服务器上一次给的任务表。
 */
public class SportMissionDao {

	private final DatabaseHelper helper;

	private SportMissionDao(DatabaseHelper helper) {
		this.helper = helper;
	}

	public static SportMissionDao getInstance(Context context, DatabaseHelper helper) {
		return new SportMissionDao(helper);
	}

	/** 存下的任务，按服务器给的顺序 */
	public List queryMissions() {
		List list = new ArrayList();
		// Orders by the autoincrement _id, which follows the insert order in saveMissions, so the
		// server's order is kept.
		Cursor c = helper.getWritableDatabase().query("missions", null, null, null, null, null, "_id");
		try {
			while (c.moveToNext()) {
				SportTask task = new SportTask();
				// Each column is looked up by name, so the read does not depend on column order in
				// the CREATE TABLE.
				task.setTaskId(c.getString(c.getColumnIndexOrThrow("task_id")));
				task.setName(c.getString(c.getColumnIndexOrThrow("name")));
				task.setTaskValue(c.getInt(c.getColumnIndexOrThrow("task_value")));
				task.setTaskEndValue(c.getInt(c.getColumnIndexOrThrow("task_end_value")));
				task.setStepUnit(c.getInt(c.getColumnIndexOrThrow("step_unit")));
				task.setIntegralValue(c.getInt(c.getColumnIndexOrThrow("integral_value")));
				task.setGrowthValue(c.getInt(c.getColumnIndexOrThrow("growth_value")));
				task.setStatus(c.getString(c.getColumnIndexOrThrow("status")));
				task.setImageUrl(c.getString(c.getColumnIndexOrThrow("image_url")));
				list.add(task);
			}
		} finally {
			// The finally closes the cursor even if a column lookup throws.
			c.close();
		}
		return list;
	}

	/** 换成服务器新给的任务 */
	public void saveMissions(List<SportTask> tasks) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Delete and inserts share one transaction: if anything throws before
		// setTransactionSuccessful, endTransaction rolls back and the old tasks stay.
		db.beginTransaction();
		try {
			// Clearing first means an empty list leaves the table empty.
			db.delete("missions", null, null);
			for (SportTask task : tasks) {
				ContentValues values = new ContentValues();
				values.put("task_id", task.getTaskId());
				values.put("name", task.getName());
				values.put("task_value", task.getTaskValue());
				values.put("task_end_value", task.getTaskEndValue());
				values.put("step_unit", task.getStepUnit());
				values.put("integral_value", task.getIntegralValue());
				values.put("growth_value", task.getGrowthValue());
				values.put("status", task.getStatus());
				values.put("image_url", task.getImageUrl());
				db.insert("missions", null, values);
			}
			// Marks success only after every insert has run; endTransaction then commits.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
