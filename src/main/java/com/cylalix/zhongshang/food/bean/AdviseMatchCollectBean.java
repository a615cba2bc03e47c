/*
 * Serializable holder for one record made of an id, a name, an about text, an image reference and
 * a collect total. All five are strings with plain getters and setters, and toString prints every
 * field.
 */
package com.cylalix.zhongshang.food.bean;

import java.io.Serializable;

public class AdviseMatchCollectBean implements Serializable{
	/**
	 * Kept fixed so that Java serialization matches instances by this value rather than by a hash
	 * computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	
	private String sysadvise_id;
	private String match_name;
	private String match_about;
	private String match_image;
	/**
	 * Stored as text, not as a number, so callers must parse it before doing any arithmetic with
	 * it.
	 */
	private String totalcellect;
	
	public String getSysadvise_id() {
		return sysadvise_id;
	}
	public void setSysadvise_id(String sysadvise_id) {
		this.sysadvise_id = sysadvise_id;
	}
	public String getMatch_name() {
		return match_name;
	}
	public void setMatch_name(String match_name) {
		this.match_name = match_name;
	}
	public String getMatch_about() {
		return match_about;
	}
	public void setMatch_about(String match_about) {
		this.match_about = match_about;
	}
	public String getMatch_image() {
		return match_image;
	}
	public void setMatch_image(String match_image) {
		this.match_image = match_image;
	}
	public String getTotalcellect() {
		return totalcellect;
	}
	public void setTotalcellect(String totalcellect) {
		this.totalcellect = totalcellect;
	}
	@Override
	public String toString() {
		return "AdviseMatchCollectBean [sysadvise_id=" + sysadvise_id
				+ ", match_name=" + match_name + ", match_about=" + match_about
				+ ", match_image=" + match_image + ", totalcellect="
				+ totalcellect + "]";
	}
	
}
