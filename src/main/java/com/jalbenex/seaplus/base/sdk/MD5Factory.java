/*
 * Hashes text with MD5 and returns the digest as hex text: each of the 16 digest bytes becomes two
 * lower-case digits.
 */
package com.jalbenex.seaplus.base.sdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Factory {

	private MD5Factory() {
	}

	/**
	 * The MD5 of the UTF-8 bytes of pText, as 32 lower-case hex digits.
	 */
	public static String md5(String pText) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(pText.getBytes(StandardCharsets.UTF_8));
			StringBuilder stringBuilder = new StringBuilder();
			for (byte b : digest) {
				// The mask turns the signed byte into 0 to 255, so byte -1 prints as ff, not as a
				// negative number.
				stringBuilder.append(String.format("%02x", b & 0xff));
			}
			return stringBuilder.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
