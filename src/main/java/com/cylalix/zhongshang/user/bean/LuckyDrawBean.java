/*
 * Serializable holder for one lucky-draw result that LuckyDrawManager fills from a response's
 * off_date, prize_about and prizelevel keys. All three fields are Strings, and toString prints
 * them for logging.
 */
package com.cylalix.zhongshang.user.bean;

import java.io.Serializable;

public class LuckyDrawBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Each field stays null until its setter runs. LuckyDrawManager uses optString, so a missing
	 * key gives an empty string rather than null.
	 */
	private String prizelevel,prize_about,off_date;
	public String getPrizelevel() {
		return prizelevel;
	}
	public void setPrizelevel(String prizelevel) {
		this.prizelevel = prizelevel;
	}
	
	public String getPrize_about() {
		return prize_about;
	}
	public void setPrize_about(String prize_about) {
		this.prize_about = prize_about;
	}
	
	public String getOff_date() {
		return off_date;
	}
	public void setOff_date(String off_date) {
		this.off_date = off_date;
	}
	@Override
	public String toString() {
		return "LuckyDrawBean [prizelevel=" + prizelevel + ", prize_about="
				+ prize_about + ", off_date=" + off_date + "]";
	}
	
	
}
