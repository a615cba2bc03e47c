// Stand-in for Tencent XG push's manager (the XG SDK is served by no registry): there is no push
// server to register with. Registering turns the app's push delivery on, unregistering turns it off
// (kept in the app's preferences; on until unregistered); XGPushBaseReceiver hands pushes to the app
// only while it is on.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

	private static final String PREFS = "xg_push";

	/** Registers this device for pushes to the account. */
	public static void registerPush(Context context, String account) {
		setRegistered(context, true);
	}

	public static void registerPush(Context context) {
		setRegistered(context, true);
	}

	public static void unregisterPush(Context context) {
		setRegistered(context, false);
	}

	static boolean isRegistered(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("registered", true);
	}

	private static void setRegistered(Context context, boolean registered) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("registered", registered).commit();
	}
}
