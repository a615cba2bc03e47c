/*
 * Adds nothing to LinearLayout.LayoutParams; one constructor takes width and height, the other
 * reads XML attributes.
 */
package com.cylalix.zhongshang.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * MyRadioGroup 子视图的布局参数。
 */
public class RadioGroupLayoutParams extends LinearLayout.LayoutParams {

	public RadioGroupLayoutParams(int width, int height) {
		super(width, height);
	}

	public RadioGroupLayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
