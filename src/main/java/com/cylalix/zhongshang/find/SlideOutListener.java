/*
 * Finishes the slide that brings the post list back: when the animation ends it only detaches the
 * animation from the list and leaves its visibility unchanged.
 */
package com.cylalix.zhongshang.find;

import android.view.animation.Animation;

/**
 * 帖子列表滑回来之后：停在原处。
 */
public class SlideOutListener implements Animation.AnimationListener {

	private final FindDetailActivity activity;

	public SlideOutListener(FindDetailActivity activity) {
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
		activity.mainList.clearAnimation();
	}
}
