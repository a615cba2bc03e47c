/*
 * Skip button on the guide. It starts the home activity and finishes the guide, so pressing back
 * does not return to it.
 */
package com.cylalix.zhongshang.home;

import android.content.Intent;
import android.view.View;

/**
 * 引导页的"跳过"：去首页，不再看引导。
 */
public class SkipClickListener implements View.OnClickListener {

	private final HomeGuideActivity activity;

	public SkipClickListener(HomeGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, HomeActivity.class));
		activity.finish();
	}
}
