// Stand-in for ShareSDK (a sharing service SDK that no registry serves): the WeChat Moments
// platform.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

	public static final String NAME = "WechatMoments";

	public WechatMoments() {
		super(NAME);
	}

	public static class ShareParams extends Platform.ShareParams {
	}
}
