/*
 * Sets up TopicListActivity with the browsing-history command and its screen title.
 */
package com.cylalix.zhongshang.user;

/**
 * 浏览记录：用户看过的帖子（bbs.myHistory）。
 */
public class MyHistoryActivity extends TopicListActivity {

	@Override
	protected String cmd() {
		return "bbs.myHistory";
	}

	@Override
	protected String title() {
		return "浏览记录";
	}
}
