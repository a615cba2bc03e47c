/*
 * Sets running to false, hides guideImage, and hides every non-null view in guideImages; null
 * slots are skipped.
 */
package com.cylalix.zhongshang.health;

import android.view.View;

/**
 * 点引导层：结束引导，收起提示。
 */
public class GuideClickListener implements View.OnClickListener {

	private final SportMainActivity activity;

	public GuideClickListener(SportMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.running = false;
		activity.guideImage.setVisibility(View.GONE);
		for (View image : activity.guideImages) {
			if (image != null) {
				image.setVisibility(View.GONE);
			}
		}
	}
}
