/*
 * Keeps page data in one process-wide map behind an eagerly created singleton; get and put are
 * synchronized, nothing here removes entries, and a missing key reads as null.
 */
package com.cylalix.zhongshang.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面数据的缓存（内存中），下次打开页面时先显示缓存的数据。
 */
public class CacheManager {

	private static final CacheManager instance = new CacheManager();

	private final Map<String, Object> cache = new HashMap<String, Object>();

	public static CacheManager getInstance(Context context) {
		return instance;
	}

	public synchronized Object get(String key) {
		return cache.get(key);
	}

	public synchronized void put(String key, Object value) {
		cache.put(key, value);
	}
}
