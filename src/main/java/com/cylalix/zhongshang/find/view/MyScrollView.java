/*
 * A ScrollView that does not intercept mostly horizontal drags, so they reach its children.
 */
package com.cylalix.zhongshang.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 自定义ScrollView
 */
public class MyScrollView extends ScrollView {

    private float totalDx;
    private float totalDy;
    private float lastY ;
    private float lastX ;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	totalDx = 0;
            	totalDy = 0;
            	//记录第一次按下的位置(后面移动是需要用到)
            	lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            	final float currentX = ev.getX();
                final float currentY = ev.getY();
                
                // Movement is summed as absolute steps since DOWN. E.g. steps of (10, 3) then (8,
                // 2) give 18 against 5, so false is returned and nothing is intercepted. Once the
                // vertical total is larger, ScrollView decides as usual.
                totalDx+=Math.abs(currentX-lastX);
                totalDy+=Math.abs(currentY-lastY);
                lastX = currentX;
                lastY = currentY;
                
                if(totalDx > totalDy){
                	return false;
                }
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
