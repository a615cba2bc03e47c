/*
 * Runs the activity's own back handling once the RippleView ripple finishes, so the back button
 * acts like the back key.
 */
package com.cylalix.zhongshang.find;

import android.view.View;

import com.cylalix.zhongshang.widget.RippleView;

/**
 * 区域帖子列表的返回：同按返回键（清掉共用的选择）。
 */
public class BackClickListener implements RippleView.OnRippleCompleteListener {

	private final CategoryListActivity activity;

	public BackClickListener(CategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(View view) {
		activity.onBackPressed();
	}
}
