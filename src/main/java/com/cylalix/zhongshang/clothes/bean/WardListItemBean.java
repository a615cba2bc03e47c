/*
 * Holds one wardrobe item as shown in a list: id, brand, category and parent category names,
 * image, cover flag, state and description, all Strings behind plain accessors. It also carries a
 * public isChecked flag that marks the item as selected on an edit page. That flag is read and
 * written directly rather than through a getter or setter, and it starts false for every new
 * instance.
 */
package com.cylalix.zhongshang.clothes.bean;

import java.io.Serializable;

/**
 * 衣橱列表条目数据实体类
 */
public class WardListItemBean implements Serializable {
	/**
	 * The version is fixed at 1. isChecked is not transient, so a serialized item keeps its
	 * selection state along with the other fields.
	 */
	private static final long serialVersionUID = 1L;
	// 衣橱id
	private String wardrobe_id;
	// 品牌
	private String brand_name;
	// 编辑页选中与否标识
	public boolean isChecked = false;
	// 类目
	private String cate_name;
	// 类目父级名称
	private String cate_parentname;
	// 衣橱图片
	private String wardrobe_image;
	// 是否封面
	private String is_cover;
	// 状态
	private String state;
	//描述
	private String wardrobe_about;

	public String getWardrobe_id() {
		return wardrobe_id;
	}

	public void setWardrobe_id(String wardrobe_id) {
		this.wardrobe_id = wardrobe_id;
	}

	public String getWardrobe_about() {
		return wardrobe_about;
	}

	public void setWardrobe_about(String wardrobe_about) {
		this.wardrobe_about = wardrobe_about;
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
		return "WardListItemBean [wardrobe_id=" + wardrobe_id + ", brand_name="
				+ brand_name + ", cate_name=" + cate_name
				+ ", cate_parentname=" + cate_parentname + ", wardrobe_image="
				+ wardrobe_image + ", is_cover=" + is_cover + ", state="
				+ state + "]";
	}

}
