/*
 * A Gallery that fades and shrinks the items away from the centre through static child
 * transformations. Type 0 changes only the selected item versus the rest; other types interpolate
 * by how far each item's centre is from the gallery's centre.
 */
package com.cylalix.zhongshang.widget.coverflow;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 封面流：居中的一张正常显示，其余按 unselectedScale 缩小、unselectedAlpha 变淡。
 * animationType 0：只在选中变化时变换；其他值：跟着滑动位置渐变。
 */
public class FancyCoverFlow extends Gallery {

	private float unselectedScale = 1.0f;
	private float unselectedAlpha = 1.0f;
	private int animationType;

	public FancyCoverFlow(Context context) {
		this(context, null);
	}

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this flag, Gallery never calls getChildStaticTransformation.
		setStaticTransformationsEnabled(true);
	}

	public void setAnimationType(int animationType) {
		this.animationType = animationType;
	}

	public void setUnselectedScale(float unselectedScale) {
		this.unselectedScale = unselectedScale;
	}

	@Override
	public void setUnselectedAlpha(float unselectedAlpha) {
		super.setUnselectedAlpha(unselectedAlpha);
		// The value is passed to Gallery and also kept here for the alpha computed below.
		this.unselectedAlpha = unselectedAlpha;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		float offset;
		if (animationType == 0) {
			// Type 0 is all or nothing: 0 for the selected view and 1 for the others.
			offset = child == getSelectedView() ? 0 : 1;
		} else {
			float center = getWidth() / 2f;
			// The distance is in child widths, capped at 1. Gallery centre 200, child centre 250
			// and width 100 give 0.5. Math.max(1, width) avoids dividing by zero before layout.
			offset = Math.min(1, Math.abs(child.getLeft() + child.getWidth() / 2f - center) / Math.max(1, child.getWidth()));
		}
		t.clear();
		t.setTransformationType(Transformation.TYPE_BOTH);
		// With unselectedAlpha 0.4 and offset 0.5, alpha is 1 - 0.5 × 0.6 = 0.7.
		t.setAlpha(1 - offset * (1 - unselectedAlpha));
		float scale = 1 - offset * (1 - unselectedScale);
		Matrix matrix = t.getMatrix();
		// Scales about the child's own centre, so the child shrinks in place.
		matrix.setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
		return true;
	}
}
