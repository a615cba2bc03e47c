/*
 * Serializable goods record. The price fields have crossed names: goods_price holds the current
 * price and goods_oldprice the original, so getGoods_price is the one to show as the current
 * price. The counts are ints that start at 0, and state keeps the raw server code.
 */
package com.cylalix.zhongshang.buy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品 (列表、详情、收藏). Filled by GoodsListManager, GoodsDetailManager,
 * PromotionDetailManager and GoodsCollectionManager; GroupPurchaseDetailBean keeps one.
 */
public class GoodsBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String goods_id;

	private String goods_name;

	/** 现价 (goods_vipprice) */
	private double goods_price;

	/** 原价 (goods_price) */
	private double goods_oldprice;

	/**
	 * The single list image url, kept apart from imgs.
	 */
	private String imgurl;

	/** 详情页图片 */
	private List<String> imgs;

	/** 属性, one "key:value" a line */
	private String attr;

	/**
	 * Praise, share and collect counts are ints that start at 0; nothing here guards against
	 * negative values.
	 */
	private int praise_num;

	private int share_num;

	private int col_num;

	private String outlet_phone;

	/**
	 * tag_business is stored as a raw int, and only callers give it meaning.
	 */
	private int tag_business;

	/** 5 在售 */
	private int state;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public double getGoods_price() {
		return goods_price;
	}

	/**
	 * Prices are doubles, so sums of several prices can carry binary rounding error and need
	 * formatting before they are shown.
	 */
	public void setGoods_price(double goods_price) {
		this.goods_price = goods_price;
	}

	public double getGoods_oldprice() {
		return goods_oldprice;
	}

	public void setGoods_oldprice(double goods_oldprice) {
		this.goods_oldprice = goods_oldprice;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes alter this bean.
	 */
	public List<String> getImgs() {
		return imgs;
	}

	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public int getPraise_num() {
		return praise_num;
	}

	public void setPraise_num(int praise_num) {
		this.praise_num = praise_num;
	}

	public int getShare_num() {
		return share_num;
	}

	public void setShare_num(int share_num) {
		this.share_num = share_num;
	}

	public int getCol_num() {
		return col_num;
	}

	public void setCol_num(int col_num) {
		this.col_num = col_num;
	}

	public String getOutlet_phone() {
		return outlet_phone;
	}

	public void setOutlet_phone(String outlet_phone) {
		this.outlet_phone = outlet_phone;
	}

	public int getTag_business() {
		return tag_business;
	}

	public void setTag_business(int tag_business) {
		this.tag_business = tag_business;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
