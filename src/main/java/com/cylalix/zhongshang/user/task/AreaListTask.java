/*
 * Plain RouterRequest; its constructor passes context and url through, nothing else added.
 */
package com.cylalix.zhongshang.user.task;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 省市列表（area.list）。
 */
public class AreaListTask extends RouterRequest {

	public AreaListTask(Context context, String url) {
		super(context, url);
	}
}
