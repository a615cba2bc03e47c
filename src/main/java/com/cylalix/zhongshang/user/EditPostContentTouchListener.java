/*
 * Lets the post content box scroll by itself: while a finger drags inside it, the parent is told
 * not to intercept the touch.
 */
package com.cylalix.zhongshang.user;

import android.view.MotionEvent;
import android.view.View;

/**
 * 在帖子内容框里拖动时由内容框自己滚动，外面的页面不跟着滚。
 */
public class EditPostContentTouchListener implements View.OnTouchListener {

	public EditPostContentTouchListener(EditPostActivity activity) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every action except ACTION_UP blocks interception, and ACTION_UP hands the gesture back
		// to the parent. Returning false leaves normal touch handling to the box itself.
		v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
		return false;
	}
}
