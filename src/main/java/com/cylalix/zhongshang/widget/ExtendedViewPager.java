package com.cylalix.zhongshang.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Extension of {@link android.support.v4.view.ViewPager} that lets a
 * {@link TouchImageView} page decide whether it can still scroll
 * horizontally before the pager takes over the drag.
 *
 * @see TouchImageView
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(final Context context) {
	super(context);
    }

    public ExtendedViewPager(final Context context, final AttributeSet attrs) {
	super(context, attrs);
    }

    /**
     * This mirrors ViewPager's check of canScrollHorizontally(-dx): dx is finger movement. While
     * the image can still pan, the pager leaves the drag to it.
     */
    @Override
    protected final boolean canScroll(final View v, final boolean checkV, final int dx, final int x, final int y) {
	     if (v instanceof TouchImageView) {
		    return ((TouchImageView) v).canPanHorizontally(-dx);
	} else {
	    return super.canScroll(v, checkV, dx, x, y);
	}
    }
}
