/*
 * Thin RouterRequest subtype whose constructor hands context and URL to the parent.
 */
package com.cylalix.zhongshang.find.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 记录帖子的一次分享（account.share）。
 */
public class ShareRecordRequest extends RouterRequest {

	public ShareRecordRequest(Context context, String url) {
		super(context, url);
	}
}
