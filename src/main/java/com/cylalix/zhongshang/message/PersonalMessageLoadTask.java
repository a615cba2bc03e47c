/*
 * ListLoadTask subclass for personal messages: rows come from PerMessageDao for the phone stored
 * in Prefs and go to PersonalMessageActivity.updateMessages.
 */
package com.cylalix.zhongshang.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cylalix.zhongshang.db.PerMessageDao;
import com.cylalix.zhongshang.db.MessageDao;

import java.util.List;

/**
 * 读出个人消息，交给 PersonalMessageActivity 显示（并标为已读）。
 */
public class PersonalMessageLoadTask extends ListLoadTask {

	/**
	 * Held with its concrete type because updateMessages takes a PersonalMessageActivity, which
	 * the base class's Context field cannot provide.
	 */
	private final PersonalMessageActivity activity;

	public PersonalMessageLoadTask(PersonalMessageActivity activity, boolean showLoading) {
		super(activity, showLoading);
		this.activity = activity;
	}

	@Override
	protected MessageDao dao(Context context, SQLiteDatabase db) {
		return PerMessageDao.getInstance(context, db);
	}

	@Override
	protected void show(List list) {
		PersonalMessageActivity.updateMessages(activity, list);
	}
}
