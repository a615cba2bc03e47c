/*
 * On release, clears the other buttons of the group through MyRadioGroup.uncheckOtherButtons.
 */
package com.cylalix.zhongshang.find.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

/**
 * 点组里的一个按钮：先取消组里其余的按钮（按钮自己随后选中）。
 */
public class RadioTouchListener implements View.OnTouchListener {

	private final MyRadioGroup group;
	/**
	 * Kept as a View and cast when used, so it must be a RadioButton.
	 */
	private final View button;

	public RadioTouchListener(MyRadioGroup group, View button) {
		this.group = group;
		this.button = button;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			MyRadioGroup.uncheckOtherButtons(group, (RadioButton) button);
		}
		// Returning false leaves the event to the button, which then checks itself.
		return false;
	}
}
