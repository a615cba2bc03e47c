/*
 * Serializable holder for one cart line: ids, name, colour and size labels, two prices, quantity,
 * stock, image, a state int and a choice flag. It only stores values through getters and setters,
 * with no checks linking one field to another.
 */
package com.cylalix.zhongshang.buy.bean;

import java.io.Serializable;

public class GoodsCartBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String shoppingid;

	private String goodsname;

	private String goodsid;

	private String colorname;

	private String sizename;

	/**
	 * cartprice and rtprice are separate doubles; neither is computed from the other or from
	 * goodsnum here.
	 */
	private double cartprice;

	private double rtprice;

	/**
	 * Nothing here bounds the quantity by the stock field below, so goodsnum can hold a value
	 * larger than goodsstocknum.
	 */
	private int goodsnum;

	/**
	 * 库存量
	 */
	private int goodsstocknum;

	private String goodsimg;

	private int state;

	/**
	 * ischoose starts false, so a new cart line is unchosen until setIschoose(true).
	 */
	private boolean ischoose;

	public String getShoppingid() {
		return shoppingid;
	}

	public void setShoppingid(String shoppingid) {
		this.shoppingid = shoppingid;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getColorname() {
		return colorname;
	}

	public void setColorname(String colorname) {
		this.colorname = colorname;
	}

	public String getSizename() {
		return sizename;
	}

	public void setSizename(String sizename) {
		this.sizename = sizename;
	}

	public double getCartprice() {
		return cartprice;
	}

	public void setCartprice(double cartprice) {
		this.cartprice = cartprice;
	}

	public double getRtprice() {
		return rtprice;
	}

	public void setRtprice(double rtprice) {
		this.rtprice = rtprice;
	}

	public int getGoodsnum() {
		return goodsnum;
	}

	public void setGoodsnum(int goodsnum) {
		this.goodsnum = goodsnum;
	}

	public int getGoodsstocknum() {
		return goodsstocknum;
	}

	public void setGoodsstocknum(int goodsstocknum) {
		this.goodsstocknum = goodsstocknum;
	}

	public String getGoodsimg() {
		return goodsimg;
	}

	public void setGoodsimg(String goodsimg) {
		this.goodsimg = goodsimg;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isIschoose() {
		return ischoose;
	}

	public void setIschoose(boolean ischoose) {
		this.ischoose = ischoose;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

}
