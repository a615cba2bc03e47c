/*
 * Holds one gallery bucket: the numeric id, display name and cover image path are set at
 * construction, and the image count is filled in afterwards through setCount.
 */
package com.cylalix.zhongshang.find.album;

/**
 * 一个相册（图库的一个目录）：编号、名称、封面图片的路径和图片数。
 */
public class AlbumItem {

	public int bucketId;
	public String bucketName;
	public String coverPath;
	private int count;

	public AlbumItem(int bucketId, String bucketName, String coverPath) {
		this.bucketId = bucketId;
		this.bucketName = bucketName;
		this.coverPath = coverPath;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
