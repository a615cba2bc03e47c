/*
 * Encrypts bytes with AES in ECB mode under a fixed key and returns Base64 text on one line, so
 * equal inputs always give equal strings that an SQL equality test can match.
 */
package com.cylalix.zhongshang.common.crypto;

import android.util.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地数据库里的手机号加密存放：AES 加密，Base64 文本。同一号码总得到同一密文，可直接比较。
 */
public class CryptoUtils {

	private static final byte[] KEY = "zhongshang.phone".getBytes();

	public static String encrypt(byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
			return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// Turns checked crypto failures, such as an unavailable cipher, into an unchecked
			// exception, so callers need no try block.
			throw new IllegalStateException(e);
		}
	}
}
