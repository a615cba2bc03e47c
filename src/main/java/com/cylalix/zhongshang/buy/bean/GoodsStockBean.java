/*
 * Serializable stock snapshot for one goods item, so it can be put in an Intent extra: identity,
 * image, VIP price, total stock and the size, color and match lists. The result code and message
 * can be set but have no getters.
 */
package com.cylalix.zhongshang.buy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品库存 (getgoodsstockinfo.do), passed to GoodsBuyActivity as extra "bean".
 */
public class GoodsStockBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String result_code;

	private String result_msg;

	private String goods_id;

	private String goods_name;

	private String goods_image;

	private double goods_vipprice;

	/** 库存量 */
	private int goods_sum;

	/**
	 * The size, color and match lists are stored by reference, and the getters return the same
	 * list objects, so a caller's edits change this bean.
	 */
	private List<GoodsSize> sizelist;

	private List<GoodsColor> colorlist;

	private List<GoodsStockMatch> matchlist;

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public void setResult_msg(String result_msg) {
		this.result_msg = result_msg;
	}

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

	public String getGoods_image() {
		return goods_image;
	}

	public void setGoods_image(String goods_image) {
		this.goods_image = goods_image;
	}

	/**
	 * The VIP price is a double; format it before display so binary rounding does not show.
	 */
	public double getGoods_vipprice() {
		return goods_vipprice;
	}

	public void setGoods_vipprice(double goods_vipprice) {
		this.goods_vipprice = goods_vipprice;
	}

	/**
	 * goods_sum is 0 until it is set, which reads the same as no stock.
	 */
	public int getGoods_sum() {
		return goods_sum;
	}

	public void setGoods_sum(int goods_sum) {
		this.goods_sum = goods_sum;
	}

	public List<GoodsSize> getSizelist() {
		return sizelist;
	}

	public void setSizelist(List<GoodsSize> sizelist) {
		this.sizelist = sizelist;
	}

	public List<GoodsColor> getColorlist() {
		return colorlist;
	}

	public void setColorlist(List<GoodsColor> colorlist) {
		this.colorlist = colorlist;
	}

	public List<GoodsStockMatch> getMatchlist() {
		return matchlist;
	}

	public void setMatchlist(List<GoodsStockMatch> matchlist) {
		this.matchlist = matchlist;
	}
}
