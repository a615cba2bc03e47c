/*
 * Serializable bean with one post's id, text, author, time and counters; being Serializable lets
 * it be stored inside PostDetail when PostDetail is serialized.
 */
package com.cylalix.zhongshang.find.model;

import java.io.Serializable;

/**
 * 帖子本身：编号、标题、正文（HTML）、版块、作者、时间（毫秒）、浏览/回复数，mine 为本人所发。
 */
public class PostInfo implements Serializable {

	/**
	 * Ids here are strings, unlike the int ids of ForumItem and BankuaiInfo, so they must be
	 * compared as text.
	 */
	private String topicId;
	private String title;
	private String content;
	/**
	 * Also a string, whereas ForumItem.getId returns an int, so matching the two needs a
	 * conversion.
	 */
	private String forumId;
	private String userName;
	private String avatarUrl;
	/**
	 * A long, because millisecond timestamps overflow an int.
	 */
	private long time;
	private int viewCount;
	private int replyCount;
	/**
	 * Defaults to false, so a post counts as not the user's own unless this is set.
	 */
	private boolean mine;

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getForumId() {
		return forumId;
	}

	public void setForumId(String forumId) {
		this.forumId = forumId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public boolean isMine() {
		return mine;
	}

	public void setMine(boolean mine) {
		this.mine = mine;
	}
}
