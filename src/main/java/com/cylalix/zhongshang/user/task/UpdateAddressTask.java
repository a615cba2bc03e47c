/*
 * A RouterRequest with nothing added; the constructor only forwards the context and url given.
 */
package com.cylalix.zhongshang.user.task;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 修改收货地址（address.update）。
 */
public class UpdateAddressTask extends RouterRequest {

	public UpdateAddressTask(Context context, String url) {
		super(context, url);
	}
}
