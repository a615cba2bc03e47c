/*
 * Holds one image entry of a wardrobe detail as Strings, filled through setters. Only the URL and
 * the two ids have getters. Being Serializable, it can be passed inside Intent extras.
 */
package com.cylalix.zhongshang.clothes.bean;

import java.io.Serializable;

/**
 * 衣橱详情中的一张图片(wardrobeinfo.do 的 imagelist)
 */
public class ImageListItemBean implements Serializable {
	/**
	 * Kept at 1 so the serialized form keeps the same id when fields change.
	 */
	private static final long serialVersionUID = 1L;
	private String image_name;
	private String image_showtype;
	/**
	 * WardDetailViewPagerAdapter loads this URL for each page.
	 */
	private String image_url;
	private String wardrobe_id;
	private String wardrobeimage_id;
	private String user_id;
	private String is_main;

	public void setImage_name(String image_name) {
		this.image_name = image_name;
	}

	public void setImage_showtype(String image_showtype) {
		this.image_showtype = image_showtype;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getWardrobe_id() {
		return wardrobe_id;
	}

	public void setWardrobe_id(String wardrobe_id) {
		this.wardrobe_id = wardrobe_id;
	}

	public String getWardrobeimage_id() {
		return wardrobeimage_id;
	}

	public void setWardrobeimage_id(String wardrobeimage_id) {
		this.wardrobeimage_id = wardrobeimage_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setIs_main(String is_main) {
		this.is_main = is_main;
	}
}
