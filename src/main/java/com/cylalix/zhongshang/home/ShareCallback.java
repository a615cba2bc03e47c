/*
 * Listener for the share-record request that shows the server's message as a short toast on both
 * success and failure.
 */
package com.cylalix.zhongshang.home;

import android.text.TextUtils;
import android.widget.Toast;

import com.cylalix.zhongshang.find.request.ShareRequest;

/**
 * 分享记录请求的结果：提示服务器的回复。
 */
public class ShareCallback implements ShareRequest.Listener {

	private final BrowserActivity activity;

	public ShareCallback(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String msg) {
		// If the success message is empty, the default share-success text is shown instead.
		Toast.makeText(activity, TextUtils.isEmpty(msg) ? "分享成功" : msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
