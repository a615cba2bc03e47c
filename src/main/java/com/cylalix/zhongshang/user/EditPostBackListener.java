/*
 * Ripple-view click handler that calls the activity's onBackPressed, so this view and the system
 * back key take the same path.
 */
package com.cylalix.zhongshang.user;

import android.view.View;

import com.cylalix.zhongshang.widget.RippleView;

/**
 * 修改帖子页的返回：不保存，关闭本页。
 */
public class EditPostBackListener implements RippleView.OnRippleViewClickLinstener {

	private final EditPostActivity activity;

	public EditPostBackListener(EditPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRippleViewClick(View view) {
		activity.onBackPressed();
	}
}
