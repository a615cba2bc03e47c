/*
 * Shares a post on the platform picked in ActionDialog, using the title and the first image, then
 * records the share with the server once the platform reports success. The dialog argument is not
 * stored.
 */
package com.cylalix.zhongshang.find;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.cylalix.zhongshang.dialog.ActionDialog;
import com.cylalix.zhongshang.find.model.PostInfo;
import com.cylalix.zhongshang.home.bean.ImageItem;

import java.util.HashMap;
import java.util.List;

/**
 * 帖子的分享：选中平台后分享帖子（标题、第一张图片），分享成功再向服务器记录这次分享。
 */
public class ShareActionListener implements ActionDialog.OnActionListener, PlatformActionListener {

	private final FindDetailActivity activity;
	private final List images;
	private final PostInfo info;

	public ShareActionListener(FindDetailActivity activity, List images, ActionDialog dialog, PostInfo info) {
		this.activity = activity;
		this.images = images;
		this.info = info;
	}

	@Override
	public void onAction(Platform platform) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(info.getTitle());
		sp.setText(info.getTitle());
		// With at least one image, the first image URL is attached and the share type is image;
		// otherwise only the title is sent as text.
		if (images != null && images.size() > 0) {
			sp.setImageUrl(((ImageItem) images.get(0)).getImageUrl());
		}
		sp.setShareType(images != null && images.size() > 0 ? Platform.SHARE_IMAGE : Platform.SHARE_TEXT);
		// Registering this object routes the platform's result back to onComplete, onError and
		// onCancel here.
		platform.setPlatformActionListener(this);
		platform.share(sp);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// Only a completed share is recorded, under the name getPlatformName returns; errors and
		// cancels just show a toast.
		FindDetailActivity.shareRecord(activity, FindDetailActivity.getPlatformName(activity, platform));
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
