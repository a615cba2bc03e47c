/*
 * Keeps one button checked across the group by reacting only when a button becomes checked.
 */
package com.cylalix.zhongshang.find.view;

import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * 组里一个按钮被选中：其余的取消，记下选中的编号。
 */
public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	private final MyRadioGroup group;

	public CheckedChangeListener(MyRadioGroup group, byte unused) {
		this.group = group;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Skips unchecks and anything that happens while ignoreCheckChange is set, so unchecking
		// the other buttons does not call back into this.
		if (group.ignoreCheckChange || !isChecked) {
			return;
		}
		MyRadioGroup.uncheckOtherButtons(group, (RadioButton) button);
		group.checkedId = button.getId();
	}
}
