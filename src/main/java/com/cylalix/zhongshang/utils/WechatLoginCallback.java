/*
 * Passes the receiver and context straight to LoginCallback and adds no behaviour of its own.
 */
package com.cylalix.zhongshang.utils;

import android.content.Context;

/**
 * 网络恢复后微信账号重新登录的结果，同账号登录。
 */
public class WechatLoginCallback extends LoginCallback {

	public WechatLoginCallback(BeatReceiver receiver, Context context) {
		super(receiver, context);
	}
}
