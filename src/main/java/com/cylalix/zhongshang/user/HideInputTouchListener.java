/*
 * Hides the soft keyboard on any touch of the view this listener is attached to, using that view's
 * window token.
 */
package com.cylalix.zhongshang.user;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 点到输入框外：收起软键盘。
 */
public class HideInputTouchListener implements View.OnTouchListener {

	private final Activity activity;

	public HideInputTouchListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
		// Returning false leaves the touch unconsumed, so the view still receives its own clicks
		// and scrolls after the keyboard is hidden.
		return false;
	}
}
