/*
 * Lets a ViewPager's swipe paging be switched off at run time through a flag checked on every
 * touch event.
 */
package com.cylalix.zhongshang.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class EnableViewPager extends ViewPager
{
    /**
     * Swiping starts enabled, so the pager behaves like a plain ViewPager until told otherwise.
     */
    private boolean swipeEnabled = true;

    public EnableViewPager(Context context)
    {
        this(context, null);
    }

    public EnableViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public final void setSwipeEnabled(boolean isEnabled)
    {
        swipeEnabled = isEnabled;
    }

    /**
     * While disabled, the pager never intercepts, so touches go through to the page's children.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if(swipeEnabled)
        {
            return super.onInterceptTouchEvent(ev);
        } else
        {
            return false;
        }
    }

    /**
     * Returning false while disabled declines the gesture, so the pager does not drag between
     * pages.
     */
    public boolean onTouchEvent(MotionEvent ev)
    {
        if(swipeEnabled)
        {
            return super.onTouchEvent(ev);
        } else
        {
            return false;
        }
    }
}
