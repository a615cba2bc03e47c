/*
 * Scans text with the caller's regex and, for each match whose inner name is a drawable resource,
 * overlays that drawable as an image span; matches without a resource stay plain text.
 */
package com.cylalix.zhongshang.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字中的表情代码（如 [em01]）显示成表情图片（drawable em01）。
 */
public class EmojiParser {

	public static CharSequence parse(Context context, String text, String regex) {
		SpannableString spannable = new SpannableString(text);
		// 20 dp in pixels, e.g. a 40 px square at density 2.0.
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		Matcher matcher = Pattern.compile(regex).matcher(text);
		while (matcher.find()) {
			// Drops the first and last character, so [em01] becomes em01; the regex must wrap the
			// name in exactly one character on each side.
			String name = matcher.group().substring(1, matcher.group().length() - 1);
			int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
			if (id != 0) {
				Drawable drawable = context.getResources().getDrawable(id);
				drawable.setBounds(0, 0, size, size);
				spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
