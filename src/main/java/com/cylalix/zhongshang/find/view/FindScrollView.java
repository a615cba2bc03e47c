/*
 * Reports vertical scroll changes of a ScrollView to an optional ScrollChangedListener set through
 * setOnScrollChangedListener.
 */
package com.cylalix.zhongshang.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动位置变化时通知 ScrollChangedListener 的 ScrollView
 */

public class FindScrollView extends ScrollView {
	
	private ScrollChangedListener scrollChangedListener;

	public FindScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FindScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FindScrollView(Context context) {
		super(context);
	}
	
	public final void setOnScrollChangedListener(ScrollChangedListener l) {
		this.scrollChangedListener = l;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollChangedListener != null) {
			// Only the new and old vertical offsets are passed on and the horizontal ones are
			// dropped. Nothing is sent while no listener is set.
			scrollChangedListener.onScrollChanged(t, oldt);
		}
	}

}
