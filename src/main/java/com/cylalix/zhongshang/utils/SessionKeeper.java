/*
 * Schedules a repeating broadcast alarm carrying the session id to this package and cancels it on
 * network loss or process death; both paths use the same action, package and request code 0.
 */
package com.cylalix.zhongshang.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 保持会话：联网时每隔 INTERVAL 广播一次 action_beat（带会话 id），BeatReceiver 收到后让服务器延续会话
 * （session.refresh）；断网或应用进程不在时停下，网络恢复、重新登录后再开始。
 */
public class SessionKeeper {

	/**
	 * Five minutes: 5 * 60 * 1000 = 300000 ms.
	 */
	static final long INTERVAL = 5 * 60 * 1000;

	private static Context appContext;

	/** 重新登录后，为新会话开始心跳 */
	public static void start(Context context, String sessionId) {
		appContext = context.getApplicationContext();
		Intent beat = new Intent("com.cylalix.zhongshang.action_beat").setPackage(appContext.getPackageName())
				.putExtra("session", sessionId);
		// First beat comes one interval after start; ELAPSED_REALTIME does not wake a sleeping
		// device, and FLAG_UPDATE_CURRENT lets a new session id replace the old extra.
		alarms().setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + INTERVAL, INTERVAL,
				PendingIntent.getBroadcast(appContext, 0, beat, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}

	/** 应用进程已不在：停止心跳 */
	public static void onProcessDead(Context context) {
		appContext = context.getApplicationContext();
		onNetworkLost();
	}

	/** 断网：停止心跳 */
	public static void onNetworkLost() {
		if (appContext != null) {
			// Extras are ignored when matching PendingIntents, so this intent without a session
			// still finds the alarm.
			Intent beat = new Intent("com.cylalix.zhongshang.action_beat").setPackage(appContext.getPackageName());
			alarms().cancel(PendingIntent.getBroadcast(appContext, 0, beat, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
	}

	private static AlarmManager alarms() {
		return (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
	}
}
