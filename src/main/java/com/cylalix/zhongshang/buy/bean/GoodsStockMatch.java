/*
 * Stock count for one colour-and-size pair; equals and hashCode use only the two ids, so a match
 * can be looked up in a set or map by its pair whatever goods_num holds.
 */
package com.cylalix.zhongshang.buy.bean;

import java.io.Serializable;

public class GoodsStockMatch implements Serializable {

	private static final long serialVersionUID = 1L;

	private String goods_color_id;

	private String goods_size_id;

	private int goods_num;

	public String getGoods_color_id() {
		return goods_color_id;
	}

	public void setGoods_color_id(String goods_color_id) {
		this.goods_color_id = goods_color_id;
	}

	public String getGoods_size_id() {
		return goods_size_id;
	}

	public void setGoods_size_id(String goods_size_id) {
		this.goods_size_id = goods_size_id;
	}

	public int getGoods_num() {
		return goods_num;
	}

	public void setGoods_num(int goods_num) {
		this.goods_num = goods_num;
	}

	/**
	 * Null ids count as 0; for colour id "a" and a null size id, 31 * (31 * 1 + 97) + 0 = 3968.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((goods_color_id == null) ? 0 : goods_color_id.hashCode());
		result = prime * result + ((goods_size_id == null) ? 0 : goods_size_id.hashCode());
		return result;
	}

	/**
	 * Equal when both ids match or are both null, ignoring goods_num; the getClass check means a
	 * subclass instance never equals a plain GoodsStockMatch.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GoodsStockMatch other = (GoodsStockMatch) obj;
		if (goods_color_id == null) {
			if (other.goods_color_id != null)
				return false;
		} else if (!goods_color_id.equals(other.goods_color_id))
			return false;
		if (goods_size_id == null) {
			if (other.goods_size_id != null)
				return false;
		} else if (!goods_size_id.equals(other.goods_size_id))
			return false;
		return true;
	}

}
