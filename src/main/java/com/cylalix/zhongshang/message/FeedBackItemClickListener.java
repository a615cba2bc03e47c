/*
 * Opens the detail page for a tapped feedback reply. The row item is read from the adapter, cast
 * to FdMessage, and passed whole as extra fd, which requires FdMessage to be Serializable or
 * Parcelable.
 */
package com.cylalix.zhongshang.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cylalix.zhongshang.message.bean.FdMessage;

/**
 * 点一条反馈回复：打开其详情（extra "fd"）。
 */
public class FeedBackItemClickListener implements AdapterView.OnItemClickListener {

	private final UserFeedBackActivity activity;

	public FeedBackItemClickListener(UserFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FdMessage message = (FdMessage) parent.getItemAtPosition(position);
		activity.startActivity(new Intent(activity, UserFeedBackDetailActivity.class).putExtra("fd", message));
	}
}
