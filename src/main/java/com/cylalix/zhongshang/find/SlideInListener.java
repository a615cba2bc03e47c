/*
 * Finishes the slide that takes the post list away: when the animation ends, the list and the
 * header image are hidden and focus moves to the reply input, all through fields on the detail
 * activity.
 */
package com.cylalix.zhongshang.find;

import android.view.View;
import android.view.animation.Animation;

/**
 * 帖子列表滑下去之后：藏起列表和封面，露出回复栏。
 */
public class SlideInListener implements Animation.AnimationListener {

	private final FindDetailActivity activity;

	public SlideInListener(FindDetailActivity activity) {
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
		// Detaches the ended animation from the list before the list is hidden.
		activity.mainList.clearAnimation();
		activity.mainList.setVisibility(View.GONE);
		activity.headerImage.setVisibility(View.GONE);
		activity.replyInput.requestFocus();
	}
}
