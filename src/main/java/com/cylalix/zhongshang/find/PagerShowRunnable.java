/*
 * Shows both the emoji panel and its pager when run; both are set because InputTouchListener hides
 * only the pager.
 */
package com.cylalix.zhongshang.find;

import android.view.View;

/**
 * 表情页建好后显示表情面板。
 */
public class PagerShowRunnable implements Runnable {

	private final FindDetailActivity activity;

	public PagerShowRunnable(FindDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.emojiPanel.setVisibility(View.VISIBLE);
		activity.bannerPager.setVisibility(View.VISIBLE);
	}
}
