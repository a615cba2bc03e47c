/*
 * Sets up TopicListActivity with the my-posts command bbs.myTopic and its screen title.
 */
package com.cylalix.zhongshang.user;

/**
 * 我的帖子：用户发的帖子（bbs.myTopic）。
 */
public class MyPostActivity extends TopicListActivity {

	@Override
	protected String cmd() {
		return "bbs.myTopic";
	}

	@Override
	protected String title() {
		return "我的帖子";
	}
}
