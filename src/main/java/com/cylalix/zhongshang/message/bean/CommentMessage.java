/*
 * Mutable holder for one comment reply, filled field by field through setters. CommentAdapter
 * reads userName, beUserName, messageContent and messageTime to build a row, and the remaining
 * fields are carried along with the message.
 */
package com.cylalix.zhongshang.message.bean;

/**
 * 帖子收到的评论回复（推送的透传消息）。
 */
public class CommentMessage {

	private String userPhone;
	/**
	 * Id of the post that received the reply.
	 */
	private String postId;
	/**
	 * Name of the person who replied, shown first in the row title.
	 */
	private String userName;
	/**
	 * Name of the person being replied to, shown after "回复" in the row title.
	 */
	private String beUserName;
	private String userImg;
	private String coverImg;
	/**
	 * Text of the reply, shown as the row content.
	 */
	private String messageContent;
	/**
	 * Timestamp shown as the row time; 0 leaves the time view blank.
	 */
	private long messageTime;
	/**
	 * Numeric type code kept as received; nothing in this class interprets it.
	 */
	private int messageType;
	private int userCardType;
	private int userVip;
	private long createTime;
	private int status;

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getBeUserName() {
		return beUserName;
	}

	public void setBeUserName(String beUserName) {
		this.beUserName = beUserName;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getCoverImg() {
		return coverImg;
	}

	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public long getMessageTime() {
		return messageTime;
	}

	public void setMessageTime(long messageTime) {
		this.messageTime = messageTime;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public int getUserCardType() {
		return userCardType;
	}

	public void setUserCardType(int userCardType) {
		this.userCardType = userCardType;
	}

	public int getUserVip() {
		return userVip;
	}

	public void setUserVip(int userVip) {
		this.userVip = userVip;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
