/*
 * Draws a translucent circle that grows from the touch point over 200 ms after a click, then
 * notifies up to three kinds of listener in turn. The click itself reaches super at once; only the
 * listeners wait for the animation. A click with no recorded touch point, such as one made from
 * code, ripples from the centre.
 */
package com.cylalix.zhongshang.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/*
 * 点击时从按下处扩散一圈水波，水波结束后通知监听者。
 */
public class RippleView extends RelativeLayout {

	/** 水波结束时回调 */
	public interface OnRippleCompleteListener {
		void onComplete(View view);
	}

	/** 水波结束时回调（页面的点击） */
	public interface OnRippleViewClickLinstener {
		void onRippleViewClick(View view);
	}

	/** 水波结束时回调（带着被点的 RippleView） */
	public interface OnRippleClickListener {
		void onClick(RippleView rippleView);
	}

	private static final int DURATION = 200;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * -1 means no touch point has been recorded since the last ripple.
	 */
	private float centerX = -1;
	private float centerY = -1;
	private float radius;
	private int ripplePadding;
	private OnRippleCompleteListener rippleListener;
	private OnRippleViewClickLinstener clickListener;
	private OnRippleClickListener rippleClickListener;

	public RippleView(Context context) {
		this(context, null);
	}

	public RippleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Translucent black, drawn over the children.
		paint.setColor(0x33000000);
		// A layout skips drawing by default, and this flag lets dispatchDraw paint the ripple.
		setWillNotDraw(false);
		// The view must be clickable to receive the touch sequence that ends in performClick.
		setClickable(true);
	}

	public void setRippleListener(OnRippleCompleteListener listener) {
		this.rippleListener = listener;
	}

	/** 水波画在离边缘 padding（px）以内 */
	public void setRipplePadding(int padding) {
		this.ripplePadding = padding;
	}

	public void setOnRippleViewClickListener(OnRippleViewClickLinstener listener) {
		this.clickListener = listener;
	}

	public void setOnRippleClickListener(OnRippleClickListener listener) {
		this.rippleClickListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Remembers where the finger went down as the ripple's centre.
			centerX = event.getX();
			centerY = event.getY();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		// With no touch recorded, for example on a click from code, the ripple starts at the
		// centre.
		if (centerX < 0) {
			centerX = getWidth() / 2f;
			centerY = getHeight() / 2f;
		}
		// Grows to the view's diagonal so the circle covers the view from any start point: 300×400
		// gives 500.
		ValueAnimator animator = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()));
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				radius = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Resets centerX, so the next click from code starts again from the centre.
				radius = 0;
				centerX = -1;
				invalidate();
				// The ripple, view-click and RippleView-click listeners are called in that order,
				// each only if set.
				if (rippleListener != null) {
					rippleListener.onComplete(RippleView.this);
				}
				if (clickListener != null) {
					clickListener.onRippleViewClick(RippleView.this);
				}
				if (rippleClickListener != null) {
					rippleClickListener.onClick(RippleView.this);
				}
			}
		});
		animator.start();
		return handled;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (radius > 0) {
			// Limits the ripple to the area inside ripplePadding on every side. It draws after the
			// children, so the circle covers them.
			canvas.clipRect(ripplePadding, ripplePadding, getWidth() - ripplePadding, getHeight() - ripplePadding);
			canvas.drawCircle(centerX, centerY, radius, paint);
		}
	}
}
