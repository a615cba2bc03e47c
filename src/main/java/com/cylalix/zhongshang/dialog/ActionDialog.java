/*
 * Fills ShareDialog1 with the platforms registered in ShareSDK and passes the tapped platform to
 * the OnActionListener given to setListener.
 */
package com.cylalix.zhongshang.dialog;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.cylalix.zhongshang.sharesdk.ShareDialog1;

/**
 * 分享动作面板：ShareDialog1 列出可分享的平台，点选后交给监听者并关闭；取消则关闭。
 */
public class ActionDialog extends ShareDialog1 {

	/** 选中一个平台时回调 */
	public interface OnActionListener {
		void onAction(Platform platform);
	}

	public ActionDialog(Context context) {
		super(context);
		setData(ShareSDK.getPlatformList());
	}

	public void setListener(final OnActionListener listener) {
		setOnShareClickListener(new OnShareClickListener() {
			@Override
			public void OnShareClick(Platform plat, int index) {
				// The listener must not be null; it receives the tapped platform, and index is not
				// passed on.
				listener.onAction(plat);
			}
		});
	}
}
