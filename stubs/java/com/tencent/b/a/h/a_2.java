// Stand-in for the WeChat SDK's API object (obfuscated in this app; the SDK is served by no
// registry). WeChat, its payment and its app can't be had: a pay request is answered at once, the
// way WeChat answers an app, by starting the app's wxapi.WXPayEntryActivity with the outcome,
// which is unpaid (the user left WeChat's pay page) unless a test sets payResult to 0 (paid).
package com.tencent.b.a.h;

import android.content.Context;
import android.content.Intent;

import com.tencent.b.a.d.b_2;

public class a_2 {

	/** Command type of a pay outcome. */
	public static final int PAY = 5;
	/** The outcome code a pay request gets: -2 unpaid; a test may set 0, paid. */
	public static int payResult = -2;

	private final Context context;

	a_2(Context context) {
		this.context = context;
	}

	/** Asks WeChat to pay the order; the outcome comes to the app's WXPayEntryActivity. */
	public void pay(String orderCode) {
		context.startActivity(new Intent().setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity")
				.putExtra("wx_type", PAY).putExtra("wx_code", payResult).putExtra("wx_order", orderCode)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** Hands the outcome an intent from WeChat carries to the handler. */
	public void a(Intent intent, com.tencent.b.a.h.b_2 handler) {
		if (intent.hasExtra("wx_type")) {
			handler.a(new b_2(intent.getIntExtra("wx_type", 0), intent.getIntExtra("wx_code", -1)));
		}
	}
}
