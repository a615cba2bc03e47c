/*
 * Sends the section list's title back button, once its ripple completes, to the activity's
 * onBackPressed, so both ways out share one path.
 */
package com.cylalix.zhongshang.find;

import android.view.View;

import com.cylalix.zhongshang.widget.RippleView;

/**
 * 版块帖子列表的返回：同按返回键（清掉共用的分类与版块）。
 */
public class TitleRippleListener implements RippleView.OnRippleCompleteListener {

	private final FindListActivity activity;

	public TitleRippleListener(FindListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(View view) {
		activity.onBackPressed();
	}
}
