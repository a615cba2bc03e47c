/*
 * Static helper; NO_WRAP keeps the output on one line. For example, abc encodes to YWJj.
 */
package com.cylalix.zhongshang.security.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 密码在请求中的编码：UTF-8 的 Base64。
 */
public class PasswordEncoder {

	public static String encode(String password) {
		return Base64.encodeToString(password.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
