// Stand-in for ShareSDK (a sharing service SDK that no registry serves): nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
