/*
 * Serializable holder for one article record. It has eight string fields (id, name, about,
 * content, author, create time, type and image) and three int counters. Each field has a plain
 * getter and setter with no checks, so null and any text pass through unchanged.
 */
package com.cylalix.zhongshang.food.bean;

import java.io.Serializable;

public class HealthInfoDetailBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String INFORMATION_ID;
	private String INFORMATION_NAME;
	private String INFORMATION_ABOUT;
	private String INFORMATION_CONTENT;
	private String INFORMATION_AUTHOR;
	/**
	 * Kept as a string; no date parsing or format check happens in this class.
	 */
	private String CREATE_TIME;
	/**
	 * This is the only lower-case field, so its accessors are getInformation_type and
	 * setInformation_type rather than the upper-case pattern the other fields use.
	 */
	private String information_type;
	private String INFORMATION_IMAGE;
	/**
	 * The three counters are primitive ints, so a record where they were never set reports 0
	 * rather than null.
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
	public String getINFORMATION_ABOUT() {
		return INFORMATION_ABOUT;
	}
	public void setINFORMATION_ABOUT(String iNFORMATION_ABOUT) {
		INFORMATION_ABOUT = iNFORMATION_ABOUT;
	}
	public String getINFORMATION_CONTENT() {
		return INFORMATION_CONTENT;
	}
	public void setINFORMATION_CONTENT(String iNFORMATION_CONTENT) {
		INFORMATION_CONTENT = iNFORMATION_CONTENT;
	}
	public String getINFORMATION_AUTHOR() {
		return INFORMATION_AUTHOR;
	}
	public void setINFORMATION_AUTHOR(String iNFORMATION_AUTHOR) {
		INFORMATION_AUTHOR = iNFORMATION_AUTHOR;
	}
	public String getCREATE_TIME() {
		return CREATE_TIME;
	}
	public void setCREATE_TIME(String cREATE_TIME) {
		CREATE_TIME = cREATE_TIME;
	}
	public String getInformation_type() {
		return information_type;
	}
	public void setInformation_type(String information_type) {
		this.information_type = information_type;
	}
	public String getINFORMATION_IMAGE() {
		return INFORMATION_IMAGE;
	}
	public void setINFORMATION_IMAGE(String iNFORMATION_IMAGE) {
		INFORMATION_IMAGE = iNFORMATION_IMAGE;
	}
	/**
	 * Lists the eight string fields only; the praise, collect and share counters do not appear in
	 * the output.
	 */
	@Override
	public String toString() {
		return "HealthInfoDetailBean [INFORMATION_ID=" + INFORMATION_ID + ", INFORMATION_NAME=" + INFORMATION_NAME + ", INFORMATION_ABOUT=" + INFORMATION_ABOUT
				+ ", INFORMATION_CONTENT=" + INFORMATION_CONTENT + ", INFORMATION_AUTHOR=" + INFORMATION_AUTHOR + ", CREATE_TIME=" + CREATE_TIME + ", information_type="
				+ information_type + ", INFORMATION_IMAGE=" + INFORMATION_IMAGE + "]";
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
