/*
 * Confirm click that calls FindDetailActivity.deleteTopic with the owning activity.
 */
package com.cylalix.zhongshang.find;

import android.view.View;

/**
 * 确认删除帖子。
 */
public class DeleteConfirmListener implements View.OnClickListener {

	private final FindDetailActivity activity;

	public DeleteConfirmListener(FindDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FindDetailActivity.deleteTopic(activity);
	}
}
