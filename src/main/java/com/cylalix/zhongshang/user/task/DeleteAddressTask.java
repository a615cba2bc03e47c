/*
 * Adds no behavior of its own: the constructor hands context and url to RouterRequest.
 */
package com.cylalix.zhongshang.user.task;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 删除收货地址（address.del）。
 */
public class DeleteAddressTask extends RouterRequest {

	public DeleteAddressTask(Context context, String url) {
		super(context, url);
	}
}
