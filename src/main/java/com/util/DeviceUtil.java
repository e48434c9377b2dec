/*
 * Hex MD5 of the UTF-8 text, zero-padded to 32 characters; null hashes as the text "null", and any
 * failure returns an empty string.
 */
package com.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class DeviceUtil {
	// 十六进制 MD5 摘要
	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			return "";
		}
	}
}
