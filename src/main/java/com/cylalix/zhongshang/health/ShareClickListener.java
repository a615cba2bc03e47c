/*
 * Click handler and share result listener for the share card. A click closes the popup and builds
 * a WeChat Moments image share, with the current step count in the text and the card file as the
 * image. It registers itself as the platform's listener, and ShareSDK reports back through
 * onComplete, onError or onCancel. Only a completed share asks the activity to record it for
 * points.
 */
package com.cylalix.zhongshang.health;

import android.view.View;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cylalix.zhongshang.utils.ShareUtil;

import java.util.HashMap;

/**
 * 点分享卡片：把卡片图片分享到微信朋友圈，分享成功后向服务器记录（得积分）。
 */
public class ShareClickListener implements View.OnClickListener, PlatformActionListener {

	private final SportMainActivity activity;
	private final PopupWindow window;

	public ShareClickListener(SportMainActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		// Closes the popup first, which runs any dismiss listener set on it, before the share
		// screen takes over.
		window.dismiss();
		Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.setText("今天走了" + activity.currentSteps + "步，快来超越我吧！");
		// Shares whatever image is at ShareUtil's card file path at the moment of the tap.
		sp.setImagePath(ShareUtil.cardFile().getPath());
		sp.setShareType(Platform.SHARE_IMAGE);
		platform.setPlatformActionListener(this);
		platform.share(sp);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// Passes the platform's name to the activity, which makes the points request.
		activity.requestShareIntegral(platform.getName());
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		activity.showToast(activity, "分享失败");
	}

	@Override
	public void onCancel(Platform platform, int action) {
		activity.showToast(activity, "取消分享");
	}
}
