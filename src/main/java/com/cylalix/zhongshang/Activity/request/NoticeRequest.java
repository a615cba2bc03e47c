/*
 * A RouterRequest subtype for the notice query; it adds nothing to how the base class is built.
 */
package com.cylalix.zhongshang.Activity.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 活动页的城市公告（activity.notice）：城市列表和所选城市。
 */
public class NoticeRequest extends RouterRequest {

	public NoticeRequest(Context context, String url) {
		super(context, url);
	}
}
