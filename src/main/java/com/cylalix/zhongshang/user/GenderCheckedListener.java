/*
 * When a gender is chosen in the popup, it copies the chosen button's label into genderText,
 * closes the popup and refreshes the save button.
 */
package com.cylalix.zhongshang.user;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 选了性别：显示它，关闭弹出框。
 */
public class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {

	private final UserInfoActivity activity;
	private final View view;

	public GenderCheckedListener(UserInfoActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// checkedId is looked up in the popup's view, not the activity, because the radio buttons
		// live in the popup layout.
		activity.genderText.setText(((RadioButton) view.findViewById(checkedId)).getText());
		activity.genderPopup.dismiss();
		// Runs after genderText changes, so the save button reflects the new value.
		activity.updateSaveButton();
	}
}
