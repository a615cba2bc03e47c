/*
 * Click handler with an empty body; the stored activity is not used.
 */
package com.cylalix.zhongshang.find;

import android.view.View;

/**
 * 不删除帖子（提示框已关闭）。
 */
public class CancelListener implements View.OnClickListener {

	private final FindDetailActivity activity;

	public CancelListener(FindDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
