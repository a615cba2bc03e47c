/*
 * Lets a web image be pinch-zoomed between 1x and 3x and dragged while zoomed. It scales and
 * translates the view itself, and always clamps the translation so the zoomed image never uncovers
 * the view's bounds.
 */
package com.cylalix.zhongshang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可以两指缩放（1 到 3 倍）、放大后拖动的网络图片。
 */
public class TouchImageView extends WebImageView {

	private static final float MAX_SCALE = 3f;

	private final ScaleGestureDetector scaleDetector;
	private float lastX;
	private float lastY;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The new scale is clamped to 1 through 3: a scale of 2.5 with a factor of 1.5
				// gives 3.75, which becomes 3.
				float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
				setScaleX(scale);
				setScaleY(scale);
				clampTranslation();
				return true;
			}
		});
	}

	/** 放大后还能不能朝 direction（负为向左）拖动 */
	public boolean canPanHorizontally(int direction) {
		// limit is how far the zoomed image overhangs each side. Width 400 at scale 2 gives 200,
		// and at scale 1 the limit is 0, so neither direction can pan.
		float limit = getWidth() * (getScaleX() - 1) / 2;
		return direction < 0 ? getTranslationX() < limit : getTranslationX() > -limit;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Drags only between pinches and only when zoomed in.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && getScaleX() > 1) {
			setTranslationX(getTranslationX() + event.getRawX() - lastX);
			setTranslationY(getTranslationY() + event.getRawY() - lastY);
			clampTranslation();
		}
		// Updated on every event, so the first move after a down measures from the down point.
		lastX = event.getRawX();
		lastY = event.getRawY();
		// Consumes every event, so the parent never handles touches on the image.
		return true;
	}

	private void clampTranslation() {
		float x = getWidth() * (getScaleX() - 1) / 2;
		float y = getHeight() * (getScaleY() - 1) / 2;
		// Keeps the translation within ±overhang. For a 400-wide view at scale 1.5 that range is
		// ±100.
		setTranslationX(Math.max(-x, Math.min(x, getTranslationX())));
		setTranslationY(Math.max(-y, Math.min(y, getTranslationY())));
	}
}
