/*
 * Wraps the app's default SharedPreferences behind a static instance that init creates;
 * getInstance returns null until init has run, and a second init replaces the instance.
 */
package com.cylalix.zhongshang.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 用户设置的存取，键名见 PreferencesConfig。init 由 BaseApplication 调用。
 */
public class PreferenceUtils {

	private static PreferenceUtils instance;
	private SharedPreferences sp;

	private PreferenceUtils(Context context) {
		sp = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void init(Context context) {
		instance = new PreferenceUtils(context);
	}

	public static PreferenceUtils getInstance() {
		return instance;
	}

	public void SetSettingString(String key, String value) {
		// commit writes before returning, so every setter blocks the calling thread until the
		// value is stored.
		sp.edit().putString(key, value).commit();
	}

	public void SetSettingBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public void SetSettingInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	/**
	 * Reads go straight to SharedPreferences and return defValue when the key is absent.
	 */
	public String getSettingStr(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public boolean getSettingBool(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public int getSettingInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}
}
