/*
 * Describes one image inside a match: source type, id of the matched item, image and external id,
 * all Strings with plain accessors and a toString for logging.
 */
package com.cylalix.zhongshang.clothes.bean;

import java.io.Serializable;

/**
 * 搭配数据bean
 */
public class MatchBean implements Serializable {
	/**
	 * The version is fixed at 1, so adding fields keeps older serialized instances readable.
	 */
	private static final long serialVersionUID = 1L;
	// 来源类型
	private String ext_type;
	// 搭配单品id
	private String modelref_id;
	// 图片
	private String match_image;
	// 外部id
	private String ext_id;

	public String getExt_type() {
		return ext_type;
	}

	public void setExt_type(String ext_type) {
		this.ext_type = ext_type;
	}

	public String getModelref_id() {
		return modelref_id;
	}

	public void setModelref_id(String modelref_id) {
		this.modelref_id = modelref_id;
	}

	public String getMatch_image() {
		return match_image;
	}

	public void setMatch_image(String match_image) {
		this.match_image = match_image;
	}

	public String getExt_id() {
		return ext_id;
	}

	public void setExt_id(String ext_id) {
		this.ext_id = ext_id;
	}

	@Override
	public String toString() {
		return "MatchBean [ext_type=" + ext_type + ", modelref_id="
				+ modelref_id + ", match_image=" + match_image + ", ext_id="
				+ ext_id + "]";
	}

}
