package com.cylalix.zhongshang.home;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 碰到反馈页的滚动区：收起键盘。
 */
public class ScrollTouchListener implements View.OnTouchListener {

	private final FeedbackActivity activity;

	public ScrollTouchListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
		return false;
	}
}
