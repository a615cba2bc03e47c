/*
 * Holds one fashion news item: id, title, cover image, author, text content, visit count, creation
 * timestamp, and praise, collect and share counts. The timestamp is a long and the last three
 * counts are ints, while the visit count stays a String. The setters assign the fields without
 * this because their parameter names differ in case from the upper-case field names. The class has
 * no toString, so printing it shows Object's default form.
 */
package com.cylalix.zhongshang.clothes.bean;

import java.io.Serializable;

/**
 * 流行资讯bean
 */
public class FashionInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	// 流行资讯id
	private String INFORMATION_ID;
	// 流行资讯名称
	private String INFORMATION_NAME;
	// 流行资讯标题图片
	private String INFORMATION_IMAGE;
	// 流行资讯浏览人数
	private String TOTALVISIT;
	// 流行资讯作者
	private String INFORMATION_AUTHOR;
	// 流行资讯文本内容
	private String INFORMATION_CONTENT;
	// 流行资讯创建时间戳
	private long CREATE_TIME;

	/**
	 * The praise, collect and share counts start at 0 rather than null when never set, so an unset
	 * count reads the same as a real zero.
	 */
	private int TOTALPRAISE;
	private int TOTALCOLLECT;
	private int TOTALSHARE;

	public String getINFORMATION_ID() {
		return INFORMATION_ID;
	}

	public void setINFORMATION_ID(String iNFORMATION_ID) {
		INFORMATION_ID = iNFORMATION_ID;
	}

	public String getINFORMATION_NAME() {
		return INFORMATION_NAME;
	}

	public void setINFORMATION_NAME(String iNFORMATION_NAME) {
		INFORMATION_NAME = iNFORMATION_NAME;
	}

	public String getTOTALVISIT() {
		return TOTALVISIT;
	}

	public void setTOTALVISIT(String tOTALVISIT) {
		TOTALVISIT = tOTALVISIT;
	}

	public String getINFORMATION_IMAGE() {
		return INFORMATION_IMAGE;
	}

	public void setINFORMATION_IMAGE(String iNFORMATION_IMAGE) {
		INFORMATION_IMAGE = iNFORMATION_IMAGE;
	}

	public String getINFORMATION_AUTHOR() {
		return INFORMATION_AUTHOR;
	}

	public void setINFORMATION_AUTHOR(String iNFORMATION_AUTHOR) {
		INFORMATION_AUTHOR = iNFORMATION_AUTHOR;
	}

	public String getINFORMATION_CONTENT() {
		return INFORMATION_CONTENT;
	}

	public void setINFORMATION_CONTENT(String iNFORMATION_CONTENT) {
		INFORMATION_CONTENT = iNFORMATION_CONTENT;
	}

	public long getCREATE_TIME() {
		return CREATE_TIME;
	}

	public void setCREATE_TIME(long cREATE_TIME) {
		CREATE_TIME = cREATE_TIME;
	}

	public int getTOTALPRAISE() {
		return TOTALPRAISE;
	}

	public void setTOTALPRAISE(int tOTALPRAISE) {
		TOTALPRAISE = tOTALPRAISE;
	}

	public int getTOTALCOLLECT() {
		return TOTALCOLLECT;
	}

	public void setTOTALCOLLECT(int tOTALCOLLECT) {
		TOTALCOLLECT = tOTALCOLLECT;
	}

	public int getTOTALSHARE() {
		return TOTALSHARE;
	}

	public void setTOTALSHARE(int tOTALSHARE) {
		TOTALSHARE = tOTALSHARE;
	}

}
