/*
 * Listener for the share-record request that shows the server's message as a toast on both success
 * and failure, so any points text comes straight from the server.
 */
package com.cylalix.zhongshang.health;

import com.cylalix.zhongshang.find.request.ShareRequest;

/**
 * 分享卡片后记录分享的结果：提示服务器的话（得了多少积分）。
 */
public class ShareCallback implements ShareRequest.Listener {

	private final SportMainActivity activity;

	public ShareCallback(SportMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String msg) {
		activity.showToast(activity, msg);
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(activity, msg);
	}
}
