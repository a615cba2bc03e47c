/*
 * Builds ShareSDK share parameters from a key/value map, lets an optional callback change them for
 * the target platform, and then hands them to that platform, whose PlatformActionListener reports
 * the result. A static check tells which platform names share through their own client.
 */
package com.cylalix.zhongshang.sharesdk;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * 执行分享：把分享内容（text、title、url、imageUrl、imagePath、shareType ...）交给平台。
 * 分享结果由平台的 PlatformActionListener 回调。
 */
public class ShareCore {

	/**
	 * Null until setShareContentCustomizeCallback is called; share() then sends the parameters
	 * unchanged.
	 */
	private ShareContentCustomizeCallback customizeCallback;

	/** 分享前可修改各平台分享内容的回调 */
	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	public void share(Platform plat, HashMap<String, Object> data) {
		Platform.ShareParams sp = new Platform.ShareParams(data);
		if (customizeCallback != null) {
			// Runs before plat.share, so any change the callback makes to sp is what gets sent.
			customizeCallback.onShare(plat, sp);
		}
		plat.share(sp);
	}

	/** 通过平台自己的客户端分享（微信、短信）的平台不经过编辑页 */
	public static boolean isUseClientToShare(String platform) {
		// Exact, case-sensitive match against four names; any other string, or null, gives false.
		return "Wechat".equals(platform) || "WechatMoments".equals(platform)
				|| "WechatFavorite".equals(platform) || "ShortMessage".equals(platform);
	}
}
