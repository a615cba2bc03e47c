/*
 * Mutable holder shared by personal and system messages. PersonalMessageAdapter shows title,
 * content and createTime, and a tap opens url in BrowserActivity when url is not empty.
 */
package com.cylalix.zhongshang.message.bean;

/**
 * 个人消息与系统消息（推送类型 1、2）：userPhone 为加密的手机号，status 0 未读、1 已读。
 */
public class PerMessage {

	private String userPhone;
	private String id;
	/**
	 * Also passed to the browser as its page title under "titlename".
	 */
	private String title;
	private String content;
	private String img;
	/**
	 * Link opened when the row is tapped; a null or empty value means the tap does nothing.
	 */
	private String url;
	/**
	 * Shown as the row time; 0 leaves the time view blank.
	 */
	private long createTime;
	/**
	 * Neither PersonalMessageAdapter nor the click listener reads startTime or endTime.
	 */
	private long startTime;
	private long endTime;
	private int status;

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
