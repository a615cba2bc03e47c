/*
 * Forwards each read and the boolean write to PreferenceUtils.getInstance() at call time, so it
 * shares the same default SharedPreferences and works only after PreferenceUtils.init has run.
 */
package com.cylalix.zhongshang.utils;

/**
 * 设置的存取，与 PreferenceUtils 同一份存储（主登录写下的键在此可读）。
 */
public class Prefs {

	private static final Prefs instance = new Prefs();

	public static Prefs getInstance() {
		return instance;
	}

	public String getString(String key, String defValue) {
		return PreferenceUtils.getInstance().getSettingStr(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return PreferenceUtils.getInstance().getSettingBool(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		PreferenceUtils.getInstance().SetSettingBoolean(key, value);
	}
}
