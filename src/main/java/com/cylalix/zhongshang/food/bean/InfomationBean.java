/*
 * Data holder with six fields filled one by one through setters after construction; the getters
 * return values as stored, with no parsing or checks.
 */
package com.cylalix.zhongshang.food.bean;

/**
 * 收藏的资讯条目(getinformationcollect.do 的 resultlist)
 */
public class InfomationBean {
	/**
	 * Kept as text, not as a number.
	 */
	private String info_id;
	private String name;
	private String author;
	private String content;
	private String image;
	/**
	 * Plain int, 0 until set.
	 */
	private int totalcellect;

	public String getInfo_id() {
		return info_id;
	}

	public void setInfo_id(String info_id) {
		this.info_id = info_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getTotalcellect() {
		return totalcellect;
	}

	public void setTotalcellect(int totalcellect) {
		this.totalcellect = totalcellect;
	}
}
