/*
 * Produces a 32-character hex string from input of any length: 16 digest bytes at two digits each.
 */
package com.prisano.qbicycle.net;

import java.security.MessageDigest;

/**
 * 密码摘要
 * hash gives the MD5 digest of the UTF-8 bytes as lower-case hex, for example "abc" gives
 * "900150983cd24fb0d6963f7d28e17f72". Callers upper-case it before sending it as pwd.
 */
public class PasswordHasher {
	
	/**
	 * Returns null if the input is null or no digest can be made.
	 */
	public static String hash(String password) {
		if (password == null) {
			return null;
		}
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] digest = md5.digest(password.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (int i = 0; i < digest.length; i++) {
				// Masking turns the signed byte into 0..255, so each byte gives exactly two
				// digits; byte -1 gives "ff", not "ffffffff".
				sb.append(String.format("%02x", digest[i] & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
