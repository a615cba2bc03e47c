package com.cylalix.zhongshang.find.post;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 碰到发帖页的滚动区：收起键盘。
 */
public class ScrollTouchListener implements View.OnTouchListener {

	private final ChoiceTopicActivity activity;

	public ScrollTouchListener(ChoiceTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
		return false;
	}
}
