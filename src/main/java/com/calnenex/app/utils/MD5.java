/*
 * Returns the hex MD5 of a string's UTF-8 bytes: 32 lowercase characters, with %02x keeping the
 * leading zero of each byte.
 */
package com.calnenex.app.utils;

import java.security.MessageDigest;

public class MD5 {

	public static String toMD5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
