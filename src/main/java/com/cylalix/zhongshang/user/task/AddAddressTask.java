/*
 * Adds nothing to RouterRequest: the constructor only forwards the context and url.
 */
package com.cylalix.zhongshang.user.task;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 新增收货地址（address.add）。
 */
public class AddAddressTask extends RouterRequest {

	public AddAddressTask(Context context, String url) {
		super(context, url);
	}
}
