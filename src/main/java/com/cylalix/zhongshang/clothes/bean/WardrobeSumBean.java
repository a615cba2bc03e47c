/*
 * Holds a wardrobe summary record: an id, an is_open value, and seven pairs that each join a sum
 * with an image for one two-letter code. Every value, sums included, is a String that the setters
 * store and the getters return unchanged, with no parsing, range check or null check. toString
 * joins all sixteen fields for logging.
 */
package com.cylalix.zhongshang.clothes.bean;

import java.io.Serializable;

/**
 * 衣橱Bean
 */
public class WardrobeSumBean implements Serializable {

	/**
	 * A fixed stream version means Java does not derive one from the field list. Adding another
	 * pair later keeps older serialized summaries readable, with the new fields left null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * This record id, like every other field here, stays null until its setter is called.
	 */
	private String wardrobesum_id;
	/**
	 * The sum for the sy group is kept as a String, so adding sums across groups needs parsing
	 * first. A null or non-numeric value would make Integer.parseInt throw NumberFormatException.
	 */
	private String wardrobe_sysum;
	/**
	 * This image pairs by name with wardrobe_sysum, and each pair below follows the same order of
	 * sum first, then image.
	 */
	private String wardrobe_syimage;
	private String wardrobe_kzsum;
	private String wardrobe_kzimage;
	private String wardrobe_qzsum;
	private String wardrobe_qzimage;
	private String wardrobe_xzsum;
	private String wardrobe_xzimage;
	private String wardrobe_bbsum;
	private String wardrobe_bbimage;
	private String wardrobe_pssum;
	private String wardrobe_psimage;
	private String wardrobe_nysum;
	private String wardrobe_nyimage;
	/**
	 * This is a String, not a boolean, so its meaning rests on whatever text the caller stores.
	 * Nothing here limits it to two values.
	 */
	private String is_open;

	public String getWardrobesum_id() {
		return wardrobesum_id;
	}

	public void setWardrobesum_id(String wardrobesum_id) {
		this.wardrobesum_id = wardrobesum_id;
	}

	/**
	 * Returns the stored text as is, so an empty string and null stay distinct for callers.
	 */
	public String getWardrobe_sysum() {
		return wardrobe_sysum;
	}

	public void setWardrobe_sysum(String wardrobe_sysum) {
		this.wardrobe_sysum = wardrobe_sysum;
	}

	public String getWardrobe_syimage() {
		return wardrobe_syimage;
	}

	public void setWardrobe_syimage(String wardrobe_syimage) {
		this.wardrobe_syimage = wardrobe_syimage;
	}

	public String getWardrobe_kzsum() {
		return wardrobe_kzsum;
	}

	public void setWardrobe_kzsum(String wardrobe_kzsum) {
		this.wardrobe_kzsum = wardrobe_kzsum;
	}

	public String getWardrobe_kzimage() {
		return wardrobe_kzimage;
	}

	public void setWardrobe_kzimage(String wardrobe_kzimage) {
		this.wardrobe_kzimage = wardrobe_kzimage;
	}

	public String getWardrobe_qzsum() {
		return wardrobe_qzsum;
	}

	public void setWardrobe_qzsum(String wardrobe_qzsum) {
		this.wardrobe_qzsum = wardrobe_qzsum;
	}

	public String getWardrobe_qzimage() {
		return wardrobe_qzimage;
	}

	public void setWardrobe_qzimage(String wardrobe_qzimage) {
		this.wardrobe_qzimage = wardrobe_qzimage;
	}

	public String getWardrobe_xzsum() {
		return wardrobe_xzsum;
	}

	public void setWardrobe_xzsum(String wardrobe_xzsum) {
		this.wardrobe_xzsum = wardrobe_xzsum;
	}

	public String getWardrobe_xzimage() {
		return wardrobe_xzimage;
	}

	public void setWardrobe_xzimage(String wardrobe_xzimage) {
		this.wardrobe_xzimage = wardrobe_xzimage;
	}

	public String getWardrobe_bbsum() {
		return wardrobe_bbsum;
	}

	public void setWardrobe_bbsum(String wardrobe_bbsum) {
		this.wardrobe_bbsum = wardrobe_bbsum;
	}

	public String getWardrobe_bbimage() {
		return wardrobe_bbimage;
	}

	public void setWardrobe_bbimage(String wardrobe_bbimage) {
		this.wardrobe_bbimage = wardrobe_bbimage;
	}

	public String getWardrobe_pssum() {
		return wardrobe_pssum;
	}

	public void setWardrobe_pssum(String wardrobe_pssum) {
		this.wardrobe_pssum = wardrobe_pssum;
	}

	public String getWardrobe_psimage() {
		return wardrobe_psimage;
	}

	public void setWardrobe_psimage(String wardrobe_psimage) {
		this.wardrobe_psimage = wardrobe_psimage;
	}

	public String getWardrobe_nysum() {
		return wardrobe_nysum;
	}

	public void setWardrobe_nysum(String wardrobe_nysum) {
		this.wardrobe_nysum = wardrobe_nysum;
	}

	public String getWardrobe_nyimage() {
		return wardrobe_nyimage;
	}

	public void setWardrobe_nyimage(String wardrobe_nyimage) {
		this.wardrobe_nyimage = wardrobe_nyimage;
	}

	public String getIs_open() {
		return is_open;
	}

	public void setIs_open(String is_open) {
		this.is_open = is_open;
	}

	@Override
	public String toString() {
		// Concatenation prints each unset field as the text null rather than failing, so this
		// works on a freshly built bean.
		return "WardrobeBean [wardrobesum_id=" + wardrobesum_id
				+ ", wardrobe_sysum=" + wardrobe_sysum + ", wardrobe_syimage="
				+ wardrobe_syimage + ", wardrobe_kzsum=" + wardrobe_kzsum
				+ ", wardrobe_kzimage=" + wardrobe_kzimage + ", wardrobe_qzsum="
				+ wardrobe_qzsum + ", wardrobe_qzimage=" + wardrobe_qzimage
				+ ", wardrobe_xzsum=" + wardrobe_xzsum + ", wardrobe_xzimage="
				+ wardrobe_xzimage + ", wardrobe_bbsum=" + wardrobe_bbsum
				+ ", wardrobe_bbimage=" + wardrobe_bbimage + ", wardrobe_pssum="
				+ wardrobe_pssum + ", wardrobe_psimage=" + wardrobe_psimage
				+ ", wardrobe_nysum=" + wardrobe_nysum + ", wardrobe_nyimage="
				+ wardrobe_nyimage + ", is_open=" + is_open + "]";
	}

}
