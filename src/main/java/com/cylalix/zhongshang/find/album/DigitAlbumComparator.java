/*
 * Orders albums by the number at the start of their names and falls back to the full name on ties.
 */
package com.cylalix.zhongshang.find.album;

import java.util.Comparator;

/**
 * 数字开头的相册按开头的数排，数相同再按名称排。
 */
public class DigitAlbumComparator implements Comparator<AlbumItem> {

	public DigitAlbumComparator(AlbumActivity activity) {
	}

	private static long number(String name) {
		// Keeps at most 18 leading digits, which always fit in a long; a name without a leading
		// digit counts as 0, so 12x sorts after 3y.
		String digits = name.replaceAll("^(\\d{1,18}).*$", "$1");
		return digits.matches("\\d+") ? Long.parseLong(digits) : 0;
	}

	@Override
	public int compare(AlbumItem a, AlbumItem b) {
		int c = Long.compare(number(a.bucketName), number(b.bucketName));
		return c != 0 ? c : a.bucketName.compareTo(b.bucketName);
	}
}
