/*
 * Two overloads named a: one divides amounts, the other parses a timestamp.
 */
package com.cylalix.zhongshang.utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 金额与时间的换算，方法名沿用调用处的名字。
 */
public class MoneyUtils {

	/** amount / divisor，保留 scale 位小数 */
	public static String a(Double amount, Double divisor, Integer scale) {
		// Rounds the quotient half up to scale places, e.g. 2.0 / 3.0 at scale 2 gives 0.67; a
		// zero divisor throws ArithmeticException.
		return BigDecimal.valueOf(amount).divide(BigDecimal.valueOf(divisor), scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** 时间（yyyy-MM-dd HH:mm:ss）的毫秒数，不是这样的时间为 defaultValue */
	public static long a(String time, int defaultValue) {
		try {
			// Reads the time in the device's default time zone.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
		} catch (ParseException e) {
			return defaultValue;
		}
	}
}
