package com.obroren.hba.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the passwords that the program keeps in its data and configuration files, and decrypts
 * them again. The result is AES with a fixed key, written as Base64, so it holds no comma and fits
 * the comma separated records of the data files.
 */
public class EncryptionUtils {

	private static final String ALGORITHM = "AES";

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	/**
	 * The key must stay 16, 24 or 32 bytes, the AES key sizes; any change makes every stored
	 * password unreadable.
	 */
	private static final byte[] KEY = "hcm.data.file.k1".getBytes(StandardCharsets.US_ASCII);

	/**
	 * This is a hiding Constructor
	 */
	private EncryptionUtils() {
	}

	/**
	 * @param plainText
	 *            the password to encrypt
	 * @return the encrypted password, Base64 encoded.
	 */
	public static String encrypt(String plainText) {
		try {
			// Output is padded to whole 16-byte blocks, e.g. a 10-byte password gives 16 bytes,
			// then 24 Base64 characters. Null input throws NullPointerException.
			byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(
					plainText.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(encrypted);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("Could not encrypt the password", e);
		}
	}

	/**
	 * @param encryptedText
	 *            a password as returned by {@link #encrypt(String)}
	 * @return the plain password.
	 * @throws IllegalArgumentException
	 *             when the text is not an encrypted password.
	 */
	public static String decrypt(String encryptedText) {
		try {
			byte[] decrypted = cipher(Cipher.DECRYPT_MODE).doFinal(
					Base64.getDecoder().decode(encryptedText.trim()));
			return new String(decrypted, StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("Not an encrypted password", e);
		}
	}

	private static Cipher cipher(int mode) throws GeneralSecurityException {
		// A new Cipher per call, as one Cipher instance must not be used by two threads at once.
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, new SecretKeySpec(KEY, ALGORITHM));
		return cipher;
	}
}
