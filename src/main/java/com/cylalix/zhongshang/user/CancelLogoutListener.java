/*
 * Click handler for declining logout. Its onClick does nothing, so the current page stays; the
 * activity passed in is not kept.
 */
package com.cylalix.zhongshang.user;

import android.view.View;

import com.cylalix.zhongshang.BaseActivity;

/**
 * 不退出账号：留在本页。
 */
public class CancelLogoutListener implements View.OnClickListener {

	public CancelLogoutListener(BaseActivity activity) {
	}

	@Override
	public void onClick(View v) {
	}
}
