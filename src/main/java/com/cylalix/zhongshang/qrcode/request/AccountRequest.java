/*
 * Router request for member-card account commands, adding nothing beyond passing context and URL
 * to RouterRequest.
 */
package com.cylalix.zhongshang.qrcode.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 会员卡账户：验证身份（account.checkPayPwd）、设置支付密码（account.setPayPwd）、冻结（account.freeze）。
 */
public class AccountRequest extends RouterRequest {

	public AccountRequest(Context context, String url) {
		super(context, url);
	}
}
