/*
 * Holds one system-suggested outfit as plain String fields filled through setters. Six numbered
 * slots, suffixes 1 to 6, each hold one item's id, image, name and type. Unnumbered fields
 * describe the outfit as a whole: name, image, description, counters, state and audit data. Every
 * field is a String, so the whole bean is Serializable without extra work and can be sent in an
 * Intent extra.
 */
package com.cylalix.zhongshang.clothes.bean;

import java.io.Serializable;

/**
 * 系统推荐搭配(matchuser.do 的 matchSYSAdvise)，ext_*1..6 为搭配中的商品
 */
public class MatchSYSAdviseBean implements Serializable {
	/**
	 * Stays at 1 so that adding or removing fields does not change the serialized id.
	 */
	private static final long serialVersionUID = 1L;
	private String author;
	private String create_time;
	private String create_user;
	/**
	 * ext_id has no digit, so it is a separate field from the six numbered ext_id slots.
	 */
	private String ext_id;
	/**
	 * Slot k is spread over ext_idk, ext_imagek, ext_namek and ext_typek. Code that walks the
	 * items must use the same digit in all four to stay on one item.
	 */
	private String ext_id1;
	private String ext_id2;
	private String ext_id3;
	private String ext_id4;
	private String ext_id5;
	private String ext_id6;
	/**
	 * Image of slot k; its getter reads the same digit as ext_idk.
	 */
	private String ext_image1;
	private String ext_image2;
	private String ext_image3;
	private String ext_image4;
	private String ext_image5;
	private String ext_image6;
	/**
	 * Name of slot k; an empty slot is simply whatever the setter left, as nothing here fills
	 * defaults.
	 */
	private String ext_name1;
	private String ext_name2;
	private String ext_name3;
	private String ext_name4;
	private String ext_name5;
	private String ext_name6;
	/**
	 * ext_type and ext_type1 to ext_type6 have setters but no getters, so reading them needs new
	 * getters.
	 */
	private String ext_type;
	private String ext_type1;
	private String ext_type2;
	private String ext_type3;
	private String ext_type4;
	private String ext_type5;
	private String ext_type6;
	/**
	 * match_about, match_image and match_name describe the outfit itself rather than any slot.
	 */
	private String match_about;
	private String match_image;
	private String match_name;
	private String match_type;
	private String state;
	/**
	 * Has a getter; of the unnumbered id fields, only this one and ext_id can be read back.
	 */
	private String sysadvise_id;
	/**
	 * The counters totalcollect, totalpraise and totalshare are Strings, so any arithmetic or
	 * sorting on them must parse them first.
	 */
	private String totalcollect;
	private String totalpraise;
	private String totalshare;
	private String update_time;
	private String update_user;
	private String user_type;

	/**
	 * author, create_user, update_time, update_user, user_type, match_type and state can only be
	 * written; no getters exist for them.
	 */
	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * create_time is the only audit field with a getter.
	 */
	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}

	public String getExt_id() {
		return ext_id;
	}

	public void setExt_id(String ext_id) {
		this.ext_id = ext_id;
	}

	public String getExt_id1() {
		return ext_id1;
	}

	public void setExt_id1(String ext_id1) {
		this.ext_id1 = ext_id1;
	}

	public String getExt_id2() {
		return ext_id2;
	}

	public void setExt_id2(String ext_id2) {
		this.ext_id2 = ext_id2;
	}

	public String getExt_id3() {
		return ext_id3;
	}

	public void setExt_id3(String ext_id3) {
		this.ext_id3 = ext_id3;
	}

	public String getExt_id4() {
		return ext_id4;
	}

	public void setExt_id4(String ext_id4) {
		this.ext_id4 = ext_id4;
	}

	public String getExt_id5() {
		return ext_id5;
	}

	public void setExt_id5(String ext_id5) {
		this.ext_id5 = ext_id5;
	}

	public String getExt_id6() {
		return ext_id6;
	}

	public void setExt_id6(String ext_id6) {
		this.ext_id6 = ext_id6;
	}

	public String getExt_image1() {
		return ext_image1;
	}

	public void setExt_image1(String ext_image1) {
		this.ext_image1 = ext_image1;
	}

	public String getExt_image2() {
		return ext_image2;
	}

	public void setExt_image2(String ext_image2) {
		this.ext_image2 = ext_image2;
	}

	public String getExt_image3() {
		return ext_image3;
	}

	public void setExt_image3(String ext_image3) {
		this.ext_image3 = ext_image3;
	}

	public String getExt_image4() {
		return ext_image4;
	}

	public void setExt_image4(String ext_image4) {
		this.ext_image4 = ext_image4;
	}

	public String getExt_image5() {
		return ext_image5;
	}

	public void setExt_image5(String ext_image5) {
		this.ext_image5 = ext_image5;
	}

	public String getExt_image6() {
		return ext_image6;
	}

	public void setExt_image6(String ext_image6) {
		this.ext_image6 = ext_image6;
	}

	public String getExt_name1() {
		return ext_name1;
	}

	public void setExt_name1(String ext_name1) {
		this.ext_name1 = ext_name1;
	}

	public String getExt_name2() {
		return ext_name2;
	}

	public void setExt_name2(String ext_name2) {
		this.ext_name2 = ext_name2;
	}

	public String getExt_name3() {
		return ext_name3;
	}

	public void setExt_name3(String ext_name3) {
		this.ext_name3 = ext_name3;
	}

	public String getExt_name4() {
		return ext_name4;
	}

	public void setExt_name4(String ext_name4) {
		this.ext_name4 = ext_name4;
	}

	public String getExt_name5() {
		return ext_name5;
	}

	public void setExt_name5(String ext_name5) {
		this.ext_name5 = ext_name5;
	}

	public String getExt_name6() {
		return ext_name6;
	}

	public void setExt_name6(String ext_name6) {
		this.ext_name6 = ext_name6;
	}

	public void setExt_type(String ext_type) {
		this.ext_type = ext_type;
	}

	public void setExt_type1(String ext_type1) {
		this.ext_type1 = ext_type1;
	}

	public void setExt_type2(String ext_type2) {
		this.ext_type2 = ext_type2;
	}

	public void setExt_type3(String ext_type3) {
		this.ext_type3 = ext_type3;
	}

	public void setExt_type4(String ext_type4) {
		this.ext_type4 = ext_type4;
	}

	public void setExt_type5(String ext_type5) {
		this.ext_type5 = ext_type5;
	}

	public void setExt_type6(String ext_type6) {
		this.ext_type6 = ext_type6;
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

	public String getMatch_name() {
		return match_name;
	}

	public void setMatch_name(String match_name) {
		this.match_name = match_name;
	}

	public void setMatch_type(String match_type) {
		this.match_type = match_type;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Returns the stored value without checks, so it is null until setSysadvise_id runs.
	 */
	public String getSysadvise_id() {
		return sysadvise_id;
	}

	public void setSysadvise_id(String sysadvise_id) {
		this.sysadvise_id = sysadvise_id;
	}

	/**
	 * Returns the raw text; a counter of "12" needs parsing to become the number 12.
	 */
	public String getTotalcollect() {
		return totalcollect;
	}

	public void setTotalcollect(String totalcollect) {
		this.totalcollect = totalcollect;
	}

	public String getTotalpraise() {
		return totalpraise;
	}

	public void setTotalpraise(String totalpraise) {
		this.totalpraise = totalpraise;
	}

	public String getTotalshare() {
		return totalshare;
	}

	public void setTotalshare(String totalshare) {
		this.totalshare = totalshare;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public void setUpdate_user(String update_user) {
		this.update_user = update_user;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}
}
