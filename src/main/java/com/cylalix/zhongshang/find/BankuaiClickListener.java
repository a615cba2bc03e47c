/*
 * Opens FindListActivity for the hot board at a fixed index, passing the board's id and name and
 * marking it as hot.
 */
package com.cylalix.zhongshang.find;

import android.content.Intent;
import android.view.View;

import com.cylalix.zhongshang.find.bean.BankuaiItem;

/**
 * 点了论坛首页横排中的一个热门版块：打开它的帖子列表。
 */
public class BankuaiClickListener implements View.OnClickListener {

	private final FindActivity activity;
	private final int index;

	public BankuaiClickListener(FindActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// The index is fixed at construction but read from bankuaiList at click time, so the list
		// must still hold that position.
		BankuaiItem item = (BankuaiItem) activity.bankuaiList.get(index);
		Intent intent = new Intent(activity, FindListActivity.class);
		intent.putExtra("forumId", item.getForumId());
		intent.putExtra("forumName", item.getName());
		// The hot flag is passed as the string "1", not as a boolean.
		intent.putExtra("fishot", "1");
		activity.startActivity(intent);
	}
}
