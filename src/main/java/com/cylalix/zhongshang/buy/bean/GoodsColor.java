/*
 * Colour option for goods: a label and its id, plus the selection flag inherited from
 * GoodsBuyType, with serialVersionUID fixed at 1L like its parent.
 */
package com.cylalix.zhongshang.buy.bean;

public class GoodsColor extends GoodsBuyType {

	private static final long serialVersionUID = 1L;

	private String goods_color;

	private String goods_color_id;

	public String getGoods_color_id() {
		return goods_color_id;
	}

	public void setGoods_color_id(String goods_color_id) {
		this.goods_color_id = goods_color_id;
	}

	public String getGoods_color() {
		return goods_color;
	}

	public void setGoods_color(String goods_color) {
		this.goods_color = goods_color;
	}

}
