/*
 * Serializable record of one prize in a user's lucky-draw history. Prize text, dates, claim state,
 * code, phone and reach_desc are Strings; prize level, prize type and reach_date are ints. Callers
 * set each value through its setter and read it back through the matching getter.
 */
package com.cylalix.zhongshang.user.bean;

import java.io.Serializable;

public class MyLuckyDrawBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * These String fields are null until assigned, so readers should expect null for any value a
	 * caller never set.
	 */
	private String prizeoff_date,prize_about,wheel_name,prize_value,prize_date,get_state,code,server_phone,reach_desc;
	/**
	 * These ints default to 0 when never set, so an unset value cannot be told apart from an
	 * explicit 0.
	 */
	private int prize_level,prize_type,reach_date;
	
	public int getReach_date() {
		return reach_date;
	}
	public void setReach_date(int reach_date) {
		this.reach_date = reach_date;
	}
	public String getPrizeoff_date() {
		return prizeoff_date;
	}
	public void setPrizeoff_date(String prizeoff_date) {
		this.prizeoff_date = prizeoff_date;
	}
	public String getPrize_about() {
		return prize_about;
	}
	public void setPrize_about(String prize_about) {
		this.prize_about = prize_about;
	}

	public String getWheel_name() {
		return wheel_name;
	}
	public void setWheel_name(String wheel_name) {
		this.wheel_name = wheel_name;
	}
	public String getPrize_value() {
		return prize_value;
	}
	public void setPrize_value(String prize_value) {
		this.prize_value = prize_value;
	}
	public String getPrize_date() {
		return prize_date;
	}
	public void setPrize_date(String prize_date) {
		this.prize_date = prize_date;
	}

	public String getGet_state() {
		return get_state;
	}
	public void setGet_state(String get_state) {
		this.get_state = get_state;
	}

	public int getPrize_level() {
		return prize_level;
	}
	public void setPrize_level(int prize_level) {
		this.prize_level = prize_level;
	}
	public int getPrize_type() {
		return prize_type;
	}
	public void setPrize_type(int prize_type) {
		this.prize_type = prize_type;
	}
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getServer_phone() {
		return server_phone;
	}
	public void setServer_phone(String server_phone) {
		this.server_phone = server_phone;
	}
	/**
	 * toString covers seven fields: prizeoff_date, prize_about, wheel_name, prize_value,
	 * prize_date, get_state and prize_level. prize_type, reach_date, code, server_phone and
	 * reach_desc do not appear in log output, and the label reads MyLuckyDraw.
	 */
	@Override
	public String toString() {
		return "MyLuckyDraw [prizeoff_date=" + prizeoff_date + ", prize_about="
				+ prize_about + ", wheel_name=" + wheel_name + ", prize_value="
				+ prize_value + ", prize_date=" + prize_date + ", get_state="
				+ get_state + ", prize_level=" + prize_level + "]";
	}
	/**
	 * reach_desc is declared with the other Strings, and it is serialized like every other
	 * non-static field even though its accessors come after toString.
	 */
	public String getReach_desc() {
		return reach_desc;
	}
	public void setReach_desc(String reach_desc) {
		this.reach_desc = reach_desc;
	}
	
}
