// Stand-in for Tencent XG push's receiver base (the XG SDK is served by no registry): there is no
// push server to reach. A push comes to the app as a broadcast of action ACTION_PUSH, which this
// base hands to the app's callbacks: extra "type" is "text" (a pass-through message), "show" (a
// notification was shown) or "click" (a notification was clicked; extra "action" is the action
// type, 0 for a click), extra "content" the push's custom content; only while the app is registered
// for pushes (XGPushManager).
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

	public static final String ACTION_PUSH = "com.tencent.android.tpush.action.PUSH_MESSAGE";

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (!XGPushManager.isRegistered(context)) {
			return;
		}
		String type = intent.getStringExtra("type");
		String content = intent.getStringExtra("content");
		if ("text".equals(type)) {
			onTextMessage(context, new XGPushTextMessage(content));
		} else if ("show".equals(type)) {
			onNotifactionShowedResult(context, new XGPushShowedResult(content));
		} else if ("click".equals(type)) {
			onNotifactionClickedResult(context, new XGPushClickedResult(intent.getLongExtra("action", 0), content));
		}
	}

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onUnregisterResult(Context context, int errorCode);
}
