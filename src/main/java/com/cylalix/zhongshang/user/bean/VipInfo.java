/*
 * Serializable VIP membership snapshot that LoginManager builds from the vipinfo object and
 * attaches to the user bean. Level, active flag and score are ints; card and id are Strings.
 */
package com.cylalix.zhongshang.user.bean;

import java.io.Serializable;

public class VipInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private int vip_level,vip_isactive,score;
	private String vip_card,vip_id;
	public String getVip_id() {
		return vip_id;
	}
	public void setVip_id(String vip_id) {
		this.vip_id = vip_id;
	}
	public int getVip_level() {
		return vip_level;
	}
	public void setVip_level(int vip_level) {
		this.vip_level = vip_level;
	}
	public int getVip_isactive() {
		return vip_isactive;
	}
	public void setVip_isactive(int vip_isactive) {
		this.vip_isactive = vip_isactive;
	}
	public int getScore() {
		return score;
	}
	/**
	 * LoginManager fills score from the vip_integral key, not from a key named score.
	 */
	public void setScore(int score) {
		this.score = score;
	}
	public String getVip_card() {
		return vip_card;
	}
	public void setVip_card(String vip_card) {
		this.vip_card = vip_card;
	}
	
	
}
