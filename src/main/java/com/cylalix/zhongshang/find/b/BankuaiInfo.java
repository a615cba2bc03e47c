/*
 * Serializable bean for one forum section, holding its id, name, hot flag and image URL; being
 * Serializable lets it be put into an Intent extra or a Bundle.
 */
package com.cylalix.zhongshang.find.b;

import java.io.Serializable;

/**
 * 论坛的一个版块（query.foundPage）：编号、名称、是否热门（hotFlag "1"）、图片。
 */
public class BankuaiInfo implements Serializable {

	private int forumId;
	private String forumName;
	/**
	 * Kept as the raw string rather than a boolean, so callers compare text.
	 */
	private String hotFlag;
	private String imageUrl;

	public int getForumId() {
		return forumId;
	}

	public void setForumId(int forumId) {
		this.forumId = forumId;
	}

	public String getForumName() {
		return forumName;
	}

	public void setForumName(String forumName) {
		this.forumName = forumName;
	}

	public String getHotFlag() {
		return hotFlag;
	}

	public void setHotFlag(String hotFlag) {
		this.hotFlag = hotFlag;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
