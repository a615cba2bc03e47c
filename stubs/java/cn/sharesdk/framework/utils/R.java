// Stand-in for ShareSDK (a sharing service SDK that no registry serves): finds the app's string
// resource for a platform name.
package cn.sharesdk.framework.utils;

import android.content.Context;

public class R {

	/** The id of the string named as the lower-cased name (e.g. "wechatmoments"), or 0. */
	public static int getStringRes(Context context, String name) {
		return context.getResources().getIdentifier(name.toLowerCase(), "string",
				context.getPackageName());
	}
}
