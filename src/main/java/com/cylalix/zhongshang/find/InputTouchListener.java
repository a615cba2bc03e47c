/*
 * Hides the emoji pager when the reply input is touched.
 */
package com.cylalix.zhongshang.find;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点回复输入框：收起表情面板（弹出键盘）。
 */
public class InputTouchListener implements View.OnTouchListener {

	private final FindDetailActivity activity;

	public InputTouchListener(FindDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.bannerPager.setVisibility(View.GONE);
		// Returning false lets the touch reach the input box, so it still takes focus and places
		// the cursor.
		return false;
	}
}
