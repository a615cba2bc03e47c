/*
 * A RouterRequest subtype with no extra behavior; the constructor just forwards context and url.
 */
package com.cylalix.zhongshang.user.task;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 收货地址列表（account.address）。
 */
public class AddressListTask extends RouterRequest {

	public AddressListTask(Context context, String url) {
		super(context, url);
	}
}
