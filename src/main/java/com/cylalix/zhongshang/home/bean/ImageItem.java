/*
 * Serializable bean for one post image, holding its id, URL and type as strings. Because it is
 * Serializable, it can be placed in an Intent extra or a Bundle.
 */
package com.cylalix.zhongshang.home.bean;

import java.io.Serializable;

/**
 * 帖子的一张图片：编号、地址、类型（"1" 为封面）。
 */
public class ImageItem implements Serializable {

	private String id;
	private String imageUrl;
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
