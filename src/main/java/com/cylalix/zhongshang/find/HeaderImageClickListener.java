/*
 * Treats a tap on the share icon under the post body as a tap on the title-bar more button, so the
 * activity's own click handling does the sharing.
 */
package com.cylalix.zhongshang.find;

import android.view.View;

/**
 * 点帖子正文下的分享图标：同标题栏的分享。
 */
public class HeaderImageClickListener implements View.OnClickListener {

	private final FindDetailActivity activity;

	public HeaderImageClickListener(FindDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onClick(activity.moreButton);
	}
}
