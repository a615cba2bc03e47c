/*
 * Bridges the platform chooser and the share SDK for a web page. onAction builds web-page share
 * parameters and starts the share with this object as the listener. When the SDK reports
 * completion, the browser activity is asked to record the share by platform name and activity id.
 * Error and cancel only show a toast.
 */
package com.cylalix.zhongshang.home;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.cylalix.zhongshang.dialog.ActionDialog;

import java.util.HashMap;

/**
 * 网页的分享：选中平台后把网页（标题、地址）分享出去，分享成功再向服务器记录这次分享。
 */
public class ShareDialogListener implements ActionDialog.OnActionListener, PlatformActionListener {

	private final BrowserActivity activity;
	private final String title;
	private final String h5Url;
	private final String activityId;

	public ShareDialogListener(BrowserActivity activity, ActionDialog dialog, String title, String h5Url,
			String activityId) {
		this.activity = activity;
		this.title = title;
		this.h5Url = h5Url;
		this.activityId = activityId;
	}

	@Override
	public void onAction(Platform platform) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		// The title is used both as the share title and as the body text.
		sp.setText(title);
		sp.setUrl(h5Url);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		// The listener must be set before share is called, so the outcome reaches onComplete,
		// onError or onCancel.
		platform.setPlatformActionListener(this);
		platform.share(sp);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// Only a completed share is recorded on the server.
		activity.actShare(platform.getName(), activityId);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Toast.makeText(activity, "取消分享", Toast.LENGTH_SHORT).show();
	}
}
