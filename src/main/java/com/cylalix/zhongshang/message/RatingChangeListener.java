/*
 * Copies every rating change into the activity's rating field, whether or not it came from the
 * user, because fromUser is ignored.
 */
package com.cylalix.zhongshang.message;

import android.widget.RatingBar;

/**
 * 记下选的星数。
 */
public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

	private final UserFeedBackDetailActivity activity;

	public RatingChangeListener(UserFeedBackDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		activity.rating = rating;
	}
}
