/*
 * Immutable triple: all three fields are final, set once in the constructor and exposed only
 * through getters.
 */
package com.cylalix.zhongshang.message.bean;

/**
 * 一类消息在消息中心的摘要：未读条数，最新一条的时间与内容。
 */
public class MessageSummary {

	private final int count;
	private final long time;
	private final String content;

	public MessageSummary(int count, long time, String content) {
		this.count = count;
		this.time = time;
		this.content = content;
	}

	public int getCount() {
		return count;
	}

	public long getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}
}
