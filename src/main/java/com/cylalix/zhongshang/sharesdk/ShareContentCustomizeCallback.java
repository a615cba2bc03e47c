package com.cylalix.zhongshang.sharesdk;

import cn.sharesdk.framework.Platform;

/**
 * 自定义分享内容的回调
 */
public interface ShareContentCustomizeCallback {

	/**
	 * 在各平台提交分享请求之前进行的回调
	 * 
	 * @param platform
	 *            平台
	 * @param paramsToShare
	 *            平台的分享内容
	 */
	public void onShare(Platform platform, Platform.ShareParams paramsToShare);

}
