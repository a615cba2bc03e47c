/*
 * Share-content callback that changes nothing and only logs each platform's name before the share.
 */
package com.cylalix.zhongshang.sharesdk;

import android.util.Log;

import cn.sharesdk.framework.Platform;

public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		Log.e("name",platform.getName());
	}

}
