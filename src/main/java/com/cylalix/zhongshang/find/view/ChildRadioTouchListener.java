/*
 * Adds nothing to RadioTouchListener; it only gives the nested-button case its own type.
 */
package com.cylalix.zhongshang.find.view;

import android.widget.RadioButton;

/**
 * 点组中 LinearLayout 里的一个按钮：同 RadioTouchListener。
 */
public class ChildRadioTouchListener extends RadioTouchListener {

	public ChildRadioTouchListener(MyRadioGroup group, RadioButton button) {
		super(group, button);
	}
}
