package com.cylalix.zhongshang.user;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 碰到修改帖子页的滚动区：收起键盘。
 */
public class EditPostScrollTouchListener implements View.OnTouchListener {

	private final EditPostActivity activity;

	public EditPostScrollTouchListener(EditPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
		return false;
	}
}
