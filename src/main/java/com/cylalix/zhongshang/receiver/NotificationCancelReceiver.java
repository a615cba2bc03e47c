/*
 * Reacts to two custom broadcast actions. The delete action removes all stored comment messages
 * for the user_phone preference. The click action cancels notification 12345 and opens
 * CommentMessageActivity. Any other action, including a null one, does nothing.
 */
package com.cylalix.zhongshang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cylalix.zhongshang.db.CommentMessageDao;
import com.cylalix.zhongshang.db.DbManager;
import com.cylalix.zhongshang.message.CommentMessageActivity;
import com.cylalix.zhongshang.message.NotificationHelper;
import com.cylalix.zhongshang.utils.Prefs;

/**
 * 处理Notification相关事件
 * 
 */
public class NotificationCancelReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.cylalix.zhongshang.delete_action".equals(action)) {
			DbManager.init(context);
			CommentMessageDao commentMessageDao = CommentMessageDao.getInstance(context, DbManager.getDatabase());
			// This deletes by the raw preference value; with no saved user, the key is an empty
			// string.
			commentMessageDao.deleteByUser(Prefs.getInstance().getString("user_phone", ""));
		} else if ("com.cylalix.zhongshang.click_action".equals(action)) {
			NotificationHelper.getInstance(context).getManager()
					.cancel(12345);
			Intent it = new Intent(context, CommentMessageActivity.class);
			// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
			// receiver's non-activity context, and it throws without the flag.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(it);
		}
	}
}
