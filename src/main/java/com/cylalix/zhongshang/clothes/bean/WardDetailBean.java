/*
 * Holds the full detail of one wardrobe item: category and parent category names and ids, brand id
 * and name, cover flag, state, main image, id, description, and a list of further images. All
 * scalar fields are Strings that the setters store and the getters return unchanged. The image
 * list is kept by reference rather than copied, and toString lists the fields for logging.
 */
package com.cylalix.zhongshang.clothes.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 衣橱详情bean
 */
public class WardDetailBean implements Serializable {
	/**
	 * The version is fixed at 1. Serializing this bean also writes imageList, which requires the
	 * list and each of its elements to be serializable.
	 */
	private static final long serialVersionUID = 1L;
	// 类别上级名称
	private String cate_parentname;
	// 类别上级id
	private String cate_parentid;
	// 类别名称
	private String cate_name;
	// 类别id
	private String cate_id;
	// 品牌id
	private String brand_id;
	// 品牌名称
	private String brand_name;
	// 是否封面
	private String is_cover;
	// 状态
	private String state;
	// 衣橱图片
	private String wardrobe_image;
	// 衣橱id
	private String wardrobe_id;
	// 衣橱图片列表
	private List<ImageListItemBean> imageList;
	//衣服描述
	private String wardrobe_about;

	public String getCate_parentname() {
		return cate_parentname;
	}

	public void setCate_parentname(String cate_parentname) {
		this.cate_parentname = cate_parentname;
	}

	public String getCate_parentid() {
		return cate_parentid;
	}

	public void setCate_parentid(String cate_parentid) {
		this.cate_parentid = cate_parentid;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	/**
	 * Unlike the list beans, this detail carries both the category id and the parent category id,
	 * not only their names.
	 */
	public String getCate_id() {
		return cate_id;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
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

	public String getWardrobe_image() {
		return wardrobe_image;
	}

	public void setWardrobe_image(String wardrobe_image) {
		this.wardrobe_image = wardrobe_image;
	}

	public String getWardrobe_id() {
		return wardrobe_id;
	}

	public void setWardrobe_id(String wardrobe_id) {
		this.wardrobe_id = wardrobe_id;
	}

	/**
	 * Returns the stored image list itself, or null if it was never set. Edits made through the
	 * returned list change this bean.
	 */
	public List<ImageListItemBean> getImageList() {
		return imageList;
	}

	public void setImageList(List<ImageListItemBean> imageList) {
		this.imageList = imageList;
	}

	public String getWardrobe_about() {
		return wardrobe_about;
	}

	public void setWardrobe_about(String wardrobe_about) {
		this.wardrobe_about = wardrobe_about;
	}

	@Override
	public String toString() {
		return "WardDetailBean [cate_parentname=" + cate_parentname
				+ ", cate_parentid=" + cate_parentid + ", cate_name="
				+ cate_name + ", cate_id=" + cate_id + ", brand_id=" + brand_id
				+ ", brand_name=" + brand_name + ", is_cover=" + is_cover
				+ ", state=" + state + ", wardrobe_image=" + wardrobe_image
				+ ", wardrobe_id=" + wardrobe_id + ", imageList=" + imageList
				+ "]";
	}

}
