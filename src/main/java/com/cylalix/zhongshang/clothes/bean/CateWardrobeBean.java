/*
 * Carries one wardrobe item as shown under a category: its id, brand name, category and parent
 * category names, image, cover flag and state, all held as Strings. Each field is set and read
 * only through its paired setter and getter, with no checks or conversion. toString lists every
 * field for logging.
 */
package com.cylalix.zhongshang.clothes.bean;

import java.io.Serializable;

/**
 * 类别/衣橱bean
 */
public class CateWardrobeBean implements Serializable {
	/**
	 * A fixed stream version means Java does not derive one from the class shape. Objects
	 * serialized before a field is added can still be read, with the new field left at its
	 * default.
	 */
	private static final long serialVersionUID = 1L;
	// 衣橱id
	private String wardrobe_id;
	// 品牌名称
	private String brand_name;
	// 类别名称
	private String cate_name;
	// 类别父级名称
	private String cate_parentname;
	// 衣橱图片
	private String wardrobe_image;
	// 是否封面
	private String is_cover;
	// 状态
	private String state;

	public String getWardrobe_id() {
		return wardrobe_id;
	}

	public void setWardrobe_id(String wardrobe_id) {
		this.wardrobe_id = wardrobe_id;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public String getCate_parentname() {
		return cate_parentname;
	}

	public void setCate_parentname(String cate_parentname) {
		this.cate_parentname = cate_parentname;
	}

	public String getWardrobe_image() {
		return wardrobe_image;
	}

	public void setWardrobe_image(String wardrobe_image) {
		this.wardrobe_image = wardrobe_image;
	}

	public String getIs_cover() {
		return is_cover;
	}

	public void setIs_cover(String is_cover) {
		this.is_cover = is_cover;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	@Override
	public String toString() {
		return "CateWardrobeBean [wardrobe_id=" + wardrobe_id + ", brand_name="
				+ brand_name + ", cate_name=" + cate_name
				+ ", cate_parentname=" + cate_parentname + ", wardrobe_image="
				+ wardrobe_image + ", is_cover=" + is_cover + ", state="
				+ state + "]";
	}

}
