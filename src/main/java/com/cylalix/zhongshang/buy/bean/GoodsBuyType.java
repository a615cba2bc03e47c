/*
 * Serializable base with one selection flag, false until set, inherited by GoodsColor and
 * GoodsSize.
 */
package com.cylalix.zhongshang.buy.bean;

import java.io.Serializable;

public class GoodsBuyType implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private boolean isselcted;

	public boolean isIsselcted() {
		return isselcted;
	}

	public void setIsselcted(boolean isselcted) {
		this.isselcted = isselcted;
	}

}
