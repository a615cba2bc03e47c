/*
 * ListLoadTask specialisation for feedback replies. It supplies the two hooks the task overrides:
 * dao returns the feedback message DAO for the given database, and show passes the loaded list to
 * UserFeedBackActivity.updateMessages.
 */
package com.cylalix.zhongshang.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cylalix.zhongshang.db.FdMessageDao;
import com.cylalix.zhongshang.db.MessageDao;

import java.util.List;

/**
 * 读出反馈回复，交给 UserFeedBackActivity 显示（并标为已读）。
 */
public class FeedBackLoadTask extends ListLoadTask {

	private final UserFeedBackActivity activity;

	public FeedBackLoadTask(UserFeedBackActivity activity, boolean showLoading) {
		super(activity, showLoading);
		this.activity = activity;
	}

	@Override
	protected MessageDao dao(Context context, SQLiteDatabase db) {
		return FdMessageDao.getInstance(context, db);
	}

	@Override
	protected void show(List list) {
		UserFeedBackActivity.updateMessages(activity, list);
	}
}
