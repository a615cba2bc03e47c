/*
 * Carries one matching suggestion for a single garment: the suggestion id, the garment id and
 * image, the suggestion text, and the brand, parent category and category names. All are Strings
 * that go in and out unchanged through paired setters and getters, and toString joins every field
 * for logging.
 */
package com.cylalix.zhongshang.clothes.bean;

import java.io.Serializable;

/**
 * 搭配建议bean
 */
public class MatchAdviseBean implements Serializable {

	/**
	 * The version is fixed at 1, so adding fields later does not stop older serialized suggestions
	 * from being read. The added fields come back as null.
	 */
	private static final long serialVersionUID = 1L;

	// 搭配建议id
	private String matchadvise_id;
	// 搭配单品id
	private String goods_id;
	// 图片
	private String goods_image;
	// 搭配建议
	private String goods_about;
	// 品牌
	private String brand_name;
	// 类别上级名称
	private String cate_parentname;
	// 类别名称
	private String cate_name;

	/**
	 * The suggestion id and the garment id are separate Strings. They compare as text, so an id
	 * such as 10 sorts before 9.
	 */
	public String getMatchadvise_id() {
		return matchadvise_id;
	}

	public void setMatchadvise_id(String matchadvise_id) {
		this.matchadvise_id = matchadvise_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_image() {
		return goods_image;
	}

	public void setGoods_image(String goods_image) {
		this.goods_image = goods_image;
	}

	public String getGoods_about() {
		return goods_about;
	}

	public void setGoods_about(String goods_about) {
		this.goods_about = goods_about;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public String getCate_parentname() {
		return cate_parentname;
	}

	public void setCate_parentname(String cate_parentname) {
		this.cate_parentname = cate_parentname;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	@Override
	public String toString() {
		// Any unset field prints as the text null instead of failing the concatenation.
		return "MatchAdviseBean [matchadvise_id=" + matchadvise_id
				+ ", goods_id=" + goods_id + ", goods_image=" + goods_image
				+ ", goods_about=" + goods_about + ", brand_name=" + brand_name
				+ ", cate_parentname=" + cate_parentname + ", cate_name="
				+ cate_name + "]";
	}

}
