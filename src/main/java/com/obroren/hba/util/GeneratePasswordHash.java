package com.obroren.hba.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes the passwords of the local accounts. The hash is SHA-256, written as lower-case hex; the
 * login compares it with the stored hash as text.
 */
public class GeneratePasswordHash {

	private static final String ALGORITHM = "SHA-256";

	/**
	 * @param input
	 *            the text to hash
	 * @return the hash as 64 lower-case hex digits.
	 */
	public String generateHash(String input) {
		try {
			// UTF-8 bytes, so the same text gives the same hash on every platform. Null input
			// throws NullPointerException.
			byte[] digest = MessageDigest.getInstance(ALGORITHM).digest(
					input.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Each byte gives exactly two digits, negative ones included, e.g. -1 gives "ff"
				// and 10 gives "0a".
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(ALGORITHM + " is not available", e);
		}
	}
}
