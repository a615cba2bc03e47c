/*
 * Measures a DrawerLayout with both specs forced to EXACTLY at their given sizes, since
 * DrawerLayout rejects measurement under any other mode.
 */
package com.cylalix.zhongshang.widget;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

public class CustomDrawerLayout extends DrawerLayout {
	public CustomDrawerLayout(Context context) {
		super(context);
	}

	public CustomDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the size is kept; the incoming mode (AT_MOST or UNSPECIFIED) is discarded.
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize,MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSize,MeasureSpec.EXACTLY));
	}
}
