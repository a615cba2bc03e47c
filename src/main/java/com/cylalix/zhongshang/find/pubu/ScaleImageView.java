/*
 * Sizes a WebImageView so the image keeps the aspect ratio given by setOriginalWidth and
 * setOriginalHeight. onMeasure fits the image to whichever dimension the parent constrains,
 * checking width first. It falls back to normal measuring while no original width is set. With
 * scaling disabled it stretches the image with FIT_XY instead.
 */
package com.cylalix.zhongshang.find.pubu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cylalix.zhongshang.widget.WebImageView;

/**
 * 自定义比例自适应ImageView
 */
public class ScaleImageView extends WebImageView {

	private Bitmap image;
	private int originalWidth;
	private int originalHeight;
	private boolean exactMeasure = false;
	private boolean scaleEnabled = true;

	public ScaleImageView(Context context) {
		super(context);
		setScaleType(ScaleType.CENTER_INSIDE);
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_INSIDE);
	}

	public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.CENTER_INSIDE);
	}

	public final void setOriginalWidth(int width) {
		this.originalWidth = width;
	}

	public final void setOriginalHeight(int height) {
		this.originalHeight = height;
	}

	public final void setScaleEnabled(boolean isScale) {
		this.scaleEnabled = isScale;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (scaleEnabled) {
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);

			// A width limited by EXACTLY or AT_MOST drives the size. Otherwise the height must be
			// limited, and a view unconstrained in both directions throws.
			if (widthMode == MeasureSpec.EXACTLY
					|| widthMode == MeasureSpec.AT_MOST) {
				exactMeasure = true;
			} else if (heightMode == MeasureSpec.EXACTLY
					|| heightMode == MeasureSpec.AT_MOST) {
				exactMeasure = false;
			} else {
				throw new IllegalStateException(
						"width or height needs to be set to match_parent or a specific dimension");
			}

			if (originalWidth == 0) {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			} else {
				if (exactMeasure) {
					// Example: width 300 with an original of 600 by 800 gives 400. If the spec
					// height is 350, then 400 exceeds it, so the width shrinks to 350 * 600 / 800
					// = 262 and the height stays 350.
					int scaledHeight = width * originalHeight / originalWidth;

					if (height > 0 && scaledHeight > height) {
						width = height * originalWidth / originalHeight;
					} else {
						height = scaledHeight;
					}
					setScaleType(ScaleType.CENTER_CROP);
					setMeasuredDimension(width, height);
				} else {
					// Height-driven case: the width follows the ratio from the full spec height.
					// The grandparent's top and bottom padding is then taken off the measured
					// height, and the grandparent must be a RelativeLayout for the casts to
					// succeed. originalHeight must be nonzero here.
					int offSet = 0;
					if (getParent() != null) {
						if (getParent().getParent() != null) {
							offSet += ((RelativeLayout) getParent().getParent())
									.getPaddingTop();
							offSet += ((RelativeLayout) getParent().getParent())
									.getPaddingBottom();
						}
					}

					width = originalWidth * height / originalHeight;
					setMeasuredDimension(width, height - offSet);
				}
			}
		} else {
			// 拉伸
			setScaleType(ScaleType.FIT_XY);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		image = bitmap;
		super.setImageBitmap(image);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
	}

}
