/*
 * ListLoadTask subclass for lucky-draw reminders: it supplies LuckyDao as the table and passes the
 * loaded rows to LuckyMessageActivity.showMessages.
 */
package com.cylalix.zhongshang.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cylalix.zhongshang.db.LuckyDao;
import com.cylalix.zhongshang.db.MessageDao;

import java.util.List;

/**
 * 读出抽奖到期提醒，交给 LuckyMessageActivity 显示（并标为已读）。
 */
public class LuckyTask extends ListLoadTask {

	/**
	 * Kept with its concrete type because showMessages needs a LuckyMessageActivity, and the base
	 * class stores it only as a Context.
	 */
	private final LuckyMessageActivity activity;

	public LuckyTask(LuckyMessageActivity activity, boolean showLoading) {
		super(activity, showLoading);
		this.activity = activity;
	}

	@Override
	protected MessageDao dao(Context context, SQLiteDatabase db) {
		return LuckyDao.getInstance(context, db);
	}

	@Override
	protected void show(List list) {
		LuckyMessageActivity.showMessages(activity, list);
	}
}
