// Stand-in for ShareSDK (a sharing service SDK that no registry serves): nothing to set up; it
// lists the platforms the app has logos and names for, and each of them shares at once.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

	private static final Platform[] PLATFORMS = { new Platform("Wechat"), new WechatMoments(),
			new Platform("SinaWeibo"), new Platform("TencentWeibo"), new Platform("ShortMessage") };

	public static void initSDK(Context context) {
	}

	public static Platform[] getPlatformList() {
		return PLATFORMS.clone();
	}

	/** The platform of that name, or null. */
	public static Platform getPlatform(String name) {
		for (Platform platform : PLATFORMS) {
			if (platform.getName().equals(name)) {
				return platform;
			}
		}
		return null;
	}
}
