package com.cylalix.zhongshang.utils;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

public class ImageNameGenerator implements FileNameGenerator {

	@Override
	public String generate(String imageUri) {
		// The name is the URI's hashCode plus everything from the last dot after the last slash, for example a hash
		// followed by ".jpg". The hash may be negative, and URIs with equal hashes share one file.
		int dotIndex = imageUri.lastIndexOf(".");
		String temp = dotIndex < 0 || dotIndex < imageUri.lastIndexOf('/') ? "" : imageUri.substring(dotIndex, imageUri.length());
		StringBuilder builder = new StringBuilder().append(imageUri.hashCode()).append(temp);
		return builder.toString();
	}

}
