// Stand-in for the WeChat SDK's API factory (obfuscated in this app; the SDK is served by no registry).
package com.tencent.b.a.h;

import android.content.Context;

public class e {

	public static a_2 a(Context context, String appId) {
		return new a_2(context);
	}
}
