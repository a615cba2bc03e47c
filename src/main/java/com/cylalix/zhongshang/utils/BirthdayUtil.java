/*
 * Splits a yyyy-MM-dd birthday on dashes; too few parts or a non-numeric part throws.
 */
package com.cylalix.zhongshang.utils;

import java.util.Calendar;

/**
 * 由生日（yyyy-MM-dd）算年龄和星座。
 */
public class BirthdayUtil {

	/** 各星座的起始日（月*100+日），从摩羯座（12月22日起）开始 */
	private static final int[] STARTS = { 120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222 };
	/**
	 * Thirteen names for twelve start days: a month-day on or after 1222 passes every start and
	 * lands on the extra Capricorn at index 12.
	 */
	private static final String[] NAMES = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
			"处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };

	/** 到今天的周岁 */
	public static CharSequence getAge(String birthday) {
		String[] parts = birthday.split("-");
		Calendar today = Calendar.getInstance();
		int age = today.get(Calendar.YEAR) - Integer.parseInt(parts[0]);
		int monthDay = (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH);
		// Takes off a year while this year's birthday is still ahead, e.g. birthday 815 against
		// today 301.
		if (monthDay < Integer.parseInt(parts[1]) * 100 + Integer.parseInt(parts[2])) {
			age--;
		}
		return String.valueOf(Math.max(age, 0));
	}

	public static CharSequence getConstellation(String birthday) {
		String[] parts = birthday.split("-");
		int monthDay = Integer.parseInt(parts[1]) * 100 + Integer.parseInt(parts[2]);
		int i = 0;
		// Counts starts already reached, e.g. 0315 gives 315, past 120 and 219 but not 321, so i
		// is 2, Pisces.
		while (i < STARTS.length && monthDay >= STARTS[i]) {
			i++;
		}
		return NAMES[i];
	}
}
