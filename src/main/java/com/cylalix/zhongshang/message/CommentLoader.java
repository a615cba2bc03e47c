/*
 * Background thread that opens the database, reads the comment replies for the phone number saved
 * in prefs, marks them as read, and posts the list to the activity's handler.
 */
package com.cylalix.zhongshang.message;

import android.os.Message;

import com.cylalix.zhongshang.db.CommentMessageDao;
import com.cylalix.zhongshang.db.DbManager;
import com.cylalix.zhongshang.utils.Prefs;

/**
 * 在后台读出登录用户的评论回复并标为已读，交给 CommentHandler 显示。
 */
public class CommentLoader extends Thread {

	private final CommentMessageActivity activity;

	public CommentLoader(CommentMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DbManager.init(activity);
		CommentMessageDao dao = CommentMessageDao.getInstance(activity, DbManager.getDatabase());
		// If no phone number is saved, it becomes an empty string and the query runs with that
		// value.
		String phone = Prefs.getInstance().getString("user_phone", "");
		// The query runs before the entries are marked read, and the message is sent only after
		// that update has finished.
		Message message = activity.handler.obtainMessage(0, dao.queryByUser(phone));
		dao.markReadByUser(phone);
		activity.handler.sendMessage(message);
	}
}
