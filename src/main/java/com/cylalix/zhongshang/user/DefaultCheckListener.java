/*
 * Copies the default-address checkbox into isDefault as an int: 1 when checked, 0 when not.
 */
package com.cylalix.zhongshang.user;

import android.widget.CompoundButton;

/**
 * 设为默认地址与否。
 */
public class DefaultCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final UserAddAddressActivity activity;

	public DefaultCheckListener(UserAddAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// isDefault keeps whatever value it had until the box first changes.
		activity.isDefault = isChecked ? 1 : 0;
	}
}
