/*
 * Size option for goods: a label and its id, plus the selection flag inherited from GoodsBuyType,
 * with serialVersionUID fixed at 1L like its parent.
 */
package com.cylalix.zhongshang.buy.bean;

public class GoodsSize extends GoodsBuyType {

	private static final long serialVersionUID = 1L;

	private String goods_size;

	private String goods_size_id;

	public String getGoods_size_id() {
		return goods_size_id;
	}

	public void setGoods_size_id(String goods_size_id) {
		this.goods_size_id = goods_size_id;
	}

	public String getGoods_size() {
		return goods_size;
	}

	public void setGoods_size(String goods_size) {
		this.goods_size = goods_size;
	}
}
