/*
 * Once the header image's animation ends, clears it from headerImage so the view no longer holds
 * that animation; the start and repeat callbacks do nothing.
 */
package com.cylalix.zhongshang.find;

import android.view.animation.Animation;

/**
 * 封面滑回来之后：停在原处。
 */
public class ImageSlideListener implements Animation.AnimationListener {

	private final FindDetailActivity activity;

	public ImageSlideListener(FindDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.headerImage.clearAnimation();
	}
}
