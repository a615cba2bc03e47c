/*
 * Orders albums alphabetically by name ignoring case, so beach and Beach compare as equal.
 */
package com.cylalix.zhongshang.find.album;

import java.util.Comparator;

/**
 * 字母开头的相册按名称排（不分大小写）。
 */
public class LetterAlbumComparator implements Comparator<AlbumItem> {

	public LetterAlbumComparator(AlbumActivity activity) {
	}

	@Override
	public int compare(AlbumItem a, AlbumItem b) {
		return a.bucketName.compareToIgnoreCase(b.bucketName);
	}
}
