/*
 * Forwards a delete-key click to the KeywordView's listener field, and does nothing while that
 * field is null.
 */
package com.cylalix.zhongshang.qrcode;

import android.view.View;

/**
 * 按了删除键。
 */
public class DeleteClickListener implements View.OnClickListener {

	private final KeywordView view;

	public DeleteClickListener(KeywordView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.listener != null) {
			view.listener.onDelete();
		}
	}
}
