// Stand-in for the maker's logging helper (not served by any registry): hands on to android.util.Log.
package com.cylalix.wicity.core;

public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, String.valueOf(msg));
	}
}
