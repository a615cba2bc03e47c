/*
 * Builds the message-centre summary map off the main thread. doInBackground prepares the shared
 * database, reads the logged-in phone from Prefs and asks each of the seven message DAOs for its
 * summary of that phone. onPostExecute then dismisses the dialog if one was shown and passes the
 * map to MessageActivity.showSummaries. The dialog is shown and dismissed only under the same
 * showLoading flag, which keeps the two calls paired.
 */
package com.cylalix.zhongshang.message;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.cylalix.zhongshang.db.CommentMessageDao;
import com.cylalix.zhongshang.db.CouponDao;
import com.cylalix.zhongshang.db.DbManager;
import com.cylalix.zhongshang.db.FdMessageDao;
import com.cylalix.zhongshang.db.LuckyDao;
import com.cylalix.zhongshang.db.OrderDao;
import com.cylalix.zhongshang.db.PerMessageDao;
import com.cylalix.zhongshang.db.SysMessageDao;
import com.cylalix.zhongshang.utils.Prefs;
import com.cylalix.zhongshang.utils.UiTools;

import java.util.HashMap;

/**
 * 读出登录用户各类消息的摘要，交给消息中心；键同 MessageActivity.showSummaries：1 个人、2 系统、
 * 3 评论、4 订单、5 优惠券、6 抽奖、7 反馈。页面自己打开时显示加载框，收到刷新广播时不显示。
 */
public class MessageTask extends AsyncTask<Void, Void, HashMap> {

	private final MessageActivity activity;
	private final boolean showLoading;

	public MessageTask(MessageActivity activity, boolean showLoading) {
		this.activity = activity;
		this.showLoading = showLoading;
	}

	@Override
	protected void onPreExecute() {
		if (showLoading) {
			UiTools.showDialog(activity);
		}
	}

	@Override
	protected HashMap doInBackground(Void... params) {
		DbManager.init(activity);
		SQLiteDatabase db = DbManager.getDatabase();
		// If "user_phone" is missing, the empty-string default is passed to every summary call
		// below.
		String phone = Prefs.getInstance().getString("user_phone", "");
		// Keys are the strings "1" to "7", not integers, with one entry per DAO.
		HashMap map = new HashMap();
		map.put("1", PerMessageDao.getInstance(activity, db).summary(phone));
		map.put("2", SysMessageDao.getInstance(activity, db).summary(phone));
		map.put("3", CommentMessageDao.getInstance(activity, db).summary(phone));
		map.put("4", OrderDao.getInstance(activity, db).summary(phone));
		map.put("5", CouponDao.getInstance(activity, db).summary(phone));
		map.put("6", LuckyDao.getInstance(activity, db).summary(phone));
		map.put("7", FdMessageDao.getInstance(activity, db).summary(phone));
		return map;
	}

	@Override
	protected void onPostExecute(HashMap map) {
		if (showLoading) {
			UiTools.dismissDialog();
		}
		MessageActivity.showSummaries(activity, map);
	}
}
