/*
 * Hides the soft keyboard, using the reply input's window token, whenever the list is touched.
 */
package com.cylalix.zhongshang.find;

import android.view.MotionEvent;
import android.view.View;

/**
 * 碰到帖子列表：收起键盘。
 */
public class ListTouchListener implements View.OnTouchListener {

	private final FindDetailActivity activity;

	public ListTouchListener(FindDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.inputMethodManager.hideSoftInputFromWindow(activity.replyInput.getWindowToken(), 0);
		// Returning false leaves the touch to the list, so scrolling and clicks still work.
		return false;
	}
}
