/*
 * Pairs a local image path with a checked flag; the grid draws the flag and the click listeners
 * toggle it.
 */
package com.cylalix.zhongshang.find.album;

/**
 * 相册中的一张图片：路径、是否选中。
 */
public class ImageItem {

	private String path;
	private boolean checked;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
