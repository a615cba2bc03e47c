/*
 * A RouterRequest with no added behavior; the constructor hands context and url to it.
 */
package com.cylalix.zhongshang.user.request;

import android.content.Context;

import com.cylalix.zhongshang.utils.RouterRequest;

/**
 * 上传头像（head.portrait）。
 */
public class UploadAvatarRequest extends RouterRequest {

	public UploadAvatarRequest(Context context, String url) {
		super(context, url);
	}
}
