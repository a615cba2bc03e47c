/*
 * Adds nothing to ListScrollListener; it only passes the board-list activity to the matching
 * parent constructor.
 */
package com.cylalix.zhongshang.find;

/**
 * 有了头部之后的版块帖子列表滚动：同 ListScrollListener。
 */
public class HeaderScrollListener extends ListScrollListener {

	public HeaderScrollListener(FindListActivity activity) {
		super(activity);
	}
}
