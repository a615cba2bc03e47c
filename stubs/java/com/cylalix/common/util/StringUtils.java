// Stand-in for the maker's string helper (not served by any registry).
package com.cylalix.common.util;

public class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
