/*
 * Serializable summary of one article for a list row: id, name, author, visit total and image as
 * strings, plus three int counters. AllFragment's list adapter passes the id to the detail screen
 * and shows the other string fields in the row. The counters are not read there.
 */
package com.cylalix.zhongshang.food.bean;

import java.io.Serializable;

public class HealthInfoItemBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String information_id;
	private String information_name;
	private String information_author;
	/**
	 * Stored as text, not as a number. AllFragment appends it directly before a suffix, so a null
	 * value shows up as the word null.
	 */
	private String totalvisit;
	private String information_image;
	private int TOTALPRAISE;
	private int TOTALCOLLECT;
	private int TOTALSHARE;
	
	public String getInformation_id() {
		return information_id;
	}
	public void setInformation_id(String information_id) {
		this.information_id = information_id;
	}
	public String getInformation_name() {
		return information_name;
	}
	public void setInformation_name(String information_name) {
		this.information_name = information_name;
	}
	public String getInformation_author() {
		return information_author;
	}
	public void setInformation_author(String information_author) {
		this.information_author = information_author;
	}
	public String getTotalvisit() {
		return totalvisit;
	}
	public void setTotalvisit(String totalvisit) {
		this.totalvisit = totalvisit;
	}
	
	public String getInformation_image() {
		return information_image;
	}
	public void setInformation_image(String information_image) {
		this.information_image = information_image;
	}
	/**
	 * Prints the five string fields under the label HealthListItemBean; the counters are left out.
	 */
	@Override
	public String toString() {
		return "HealthListItemBean [information_id=" + information_id
				+ ", information_name=" + information_name
				+ ", information_author=" + information_author
				+ ", totalvisit=" + totalvisit + ", information_image="
				+ information_image + "]";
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
