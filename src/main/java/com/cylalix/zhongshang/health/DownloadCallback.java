/*
 * On success only sends empty message 1 to the activity's handler, so follow-up work runs on that
 * handler's thread; the file is not read.
 */
package com.cylalix.zhongshang.health;

import com.cylalix.wicity.core.afinal.http.AjaxCallBack;

import java.io.File;

/**
 * 分享卡片的背景图下载完：通知页面（消息 1）。
 */
public class DownloadCallback extends AjaxCallBack<File> {

	private final SportMainActivity activity;

	public DownloadCallback(SportMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(File file) {
		activity.handler.sendEmptyMessage(1);
	}
}
