/*
 * Template for the per-category message loaders. A subclass chooses the table through dao and
 * renders the rows through show, and this class runs the query off the main thread for the phone
 * stored under "user_phone". onPreExecute and onPostExecute test the same showLoading flag, so a
 * dialog is dismissed only when one was shown.
 */
package com.cylalix.zhongshang.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.cylalix.zhongshang.db.DbManager;
import com.cylalix.zhongshang.db.MessageDao;
import com.cylalix.zhongshang.utils.Prefs;
import com.cylalix.zhongshang.utils.UiTools;

import java.util.List;

/**
 * 在后台读出登录用户的一类消息，再交给页面显示；页面自己打开时显示加载框，收到刷新广播时不显示。
 */
public abstract class ListLoadTask extends AsyncTask<Void, Void, List> {

	private final Context context;
	private final boolean showLoading;

	protected ListLoadTask(Context context, boolean showLoading) {
		this.context = context;
		this.showLoading = showLoading;
	}

	/** 这类消息的表 */
	protected abstract MessageDao dao(Context context, SQLiteDatabase db);

	/** 在页面上显示 */
	protected abstract void show(List list);

	@Override
	protected void onPreExecute() {
		if (showLoading) {
			UiTools.showDialog(context);
		}
	}

	@Override
	protected List doInBackground(Void... params) {
		DbManager.init(context);
		// If "user_phone" was never stored, the query runs with the empty-string default rather
		// than failing.
		return dao(context, DbManager.getDatabase()).queryByUser(Prefs.getInstance().getString("user_phone", ""));
	}

	@Override
	protected void onPostExecute(List list) {
		if (showLoading) {
			UiTools.dismissDialog();
		}
		show(list);
	}
}
