/*
 * Hands each incoming intent, with itself as listener, to the object built from the app id in
 * onCreate, and turns a type 5 response into a broadcast before closing.
 */
package com.cylalix.zhongshang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXPayEntryActivity extends Activity implements com.tencent.b.a.h.b_2 {
	private com.tencent.b.a.h.a_2 api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = com.tencent.b.a.h.e.a(this, "YOUR_WECHAT_APP_ID");
		api.a(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.a(intent, this);
	}

	// Broadcasts the outcome of a type 5 response; a code of 0 counts as paid
	@Override
	public final void a(com.tencent.b.a.d.b_2 resp) {
		if (resp.a() == 5) {
			Intent intent=new Intent("com.cylalix.zhongshang.onlinepay");
			// Limits delivery to receivers inside this app's own package.
			intent.setPackage(getPackageName());
			intent.putExtra("hasPay", resp.a==0);
			sendBroadcast(intent);
			finish();
		}
	}

}
