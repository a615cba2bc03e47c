/*
 * ListLoadTask subclass for system messages: rows come from SysMessageDao for the phone stored in
 * Prefs and go to SystemMessageActivity.updateMessages.
 */
package com.cylalix.zhongshang.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cylalix.zhongshang.db.SysMessageDao;
import com.cylalix.zhongshang.db.MessageDao;

import java.util.List;

/**
 * 读出系统消息，交给 SystemMessageActivity 显示（并标为已读）。
 */
public class SystemMessageLoadTask extends ListLoadTask {

	/**
	 * Held with its concrete type because updateMessages takes a SystemMessageActivity, which the
	 * base Context field cannot provide.
	 */
	private final SystemMessageActivity activity;

	public SystemMessageLoadTask(SystemMessageActivity activity, boolean showLoading) {
		super(activity, showLoading);
		this.activity = activity;
	}

	@Override
	protected MessageDao dao(Context context, SQLiteDatabase db) {
		return SysMessageDao.getInstance(context, db);
	}

	@Override
	protected void show(List list) {
		SystemMessageActivity.updateMessages(activity, list);
	}
}
