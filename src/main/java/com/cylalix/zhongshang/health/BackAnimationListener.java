/*
 * Finishes the guide activity only when the animation ends, so the page stays visible while it
 * plays; start and repeat do nothing.
 */
package com.cylalix.zhongshang.health;

import android.view.animation.Animation;

/**
 * 引导滑下去后关闭引导页。
 */
public class BackAnimationListener implements Animation.AnimationListener {

	private final SportMainGuideActivity activity;

	public BackAnimationListener(SportMainGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
