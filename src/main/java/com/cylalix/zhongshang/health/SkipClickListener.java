/*
 * Click handler for the guide page's skip button that calls the activity's onBackPressed, so
 * skipping follows the same exit path as the back key.
 */
package com.cylalix.zhongshang.health;

import android.view.View;

/**
 * 引导页的“跳过”：同返回，滑下后关闭。
 */
public class SkipClickListener implements View.OnClickListener {

	private final SportMainGuideActivity activity;

	public SkipClickListener(SportMainGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
