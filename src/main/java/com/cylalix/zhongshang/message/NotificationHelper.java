/*
 * Posts the comment-reply notification. getInstance keeps one helper per application context. show
 * builds the notification, on API 26 and later through the "comments" channel, and posts it under
 * one fixed id, so each call replaces the previous notification instead of adding another. A tap
 * and a swipe-away both go to NotificationCancelReceiver as broadcasts, told apart by their action
 * strings.
 */
package com.cylalix.zhongshang.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.receiver.NotificationCancelReceiver;

/**
 * 评论回复的通知（id 12345）：点开交给 NotificationCancelReceiver 打开评论列表，清除则删去这些评论。
 */
public class NotificationHelper {

	private static final int ID = 12345;
	private static final String CHANNEL = "comments";
	private static NotificationHelper instance;
	private final Context context;
	private final NotificationManager manager;

	private NotificationHelper(Context context) {
		this.context = context;
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static synchronized NotificationHelper getInstance(Context context) {
		// The helper is rebuilt when the stored context differs from the caller's application
		// context; even when an Activity is passed in, the application context is what gets
		// stored.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new NotificationHelper(context.getApplicationContext());
		}
		return instance;
	}

	public NotificationManager getManager() {
		return manager;
	}

	/** 显示（或更新）通知，text 为其内容 */
	public void show(String text) {
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			// The platform accepts this creation call with the same channel id on every show, and
			// it does not add a second channel.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, "评论回复", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(context.getString(R.string.app_name)).setContentText(text)
				.setAutoCancel(true).setContentIntent(broadcast("com.cylalix.zhongshang.click_action"))
				.setDeleteIntent(broadcast("com.cylalix.zhongshang.delete_action"));
		manager.notify(ID, builder.build());
	}

	private PendingIntent broadcast(String action) {
		Intent intent = new Intent(context, NotificationCancelReceiver.class).setAction(action);
		// Both PendingIntents use request code 0 but different actions, so they stay distinct.
		// FLAG_UPDATE_CURRENT refreshes an existing one, and FLAG_IMMUTABLE meets the mutability
		// flag required on Android 12 and later.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
