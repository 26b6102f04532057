/*
 * Encrypts and decrypts strings with Triple DES in CFB8 mode without padding, using a fixed key
 * and IV built from two constant strings, and carries the ciphertext as Base64 text. Both
 * directions rebuild the key and cipher on every call, so no state is shared between calls. A
 * value round-trips only while the key, IV and transformation match on both sides. md5 is a
 * separate helper that hashes a string to hex.
 */
package com.elriren.util;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * NTHTripleDes.java
 * 3DES 알고리즘을 쉽게 사용할 수 있도록 제작한 클래스이다.
 * <p>
 *     <h3>[Class'use]</h3> <br>
 *     문자열 암호화 : NTHTripleDes.encrypt(String) <br>
 *     <br>
 *     문자열 복호화 : NTHTripleDes.decrypt(String) 
 * </p>
 */
public class NTHTripleDes {

	/**
	 * DESedeKeySpec needs at least 24 bytes from getBytes() and uses only the first 24.
	 */
	private static final String keyString = "PLACEHOLDER_KEY_24_BYTES";
	/**
	 * CFB8 on a DES-family cipher needs an 8-byte IV, so this string must encode to exactly 8
	 * bytes.
	 */
	private static final String ivString = "Dkvrjdfy";

    @SuppressLint("TrulyRandom")
	public static String encrypt(String message) throws Exception {
        // Null or empty input gives null rather than ciphertext, while decrypt maps the same input
        // to "".
        if (message == null || message.equals("")) {
        	return null;
        }

        KeySpec keySpec = new DESedeKeySpec(keyString.getBytes());
        SecretKey key = SecretKeyFactory.getInstance("DESede").generateSecret(keySpec);
        IvParameterSpec iv = new IvParameterSpec(ivString.getBytes());

		// Get a Cipher object.
		Cipher ecipher = Cipher.getInstance("DESede/CFB8/NoPadding");
		// CFB8 processes one byte at a time, so no padding is needed. The ciphertext is as long as
		// the UTF-8 message: 5 bytes in gives 5 bytes out before Base64.
		ecipher.init(Cipher.ENCRYPT_MODE, key, iv);

		// Encrypt
		byte[] valeur = message.getBytes("UTF-8");
		byte[] enc = ecipher.doFinal(valeur);

		// Base64.DEFAULT adds a trailing newline; decrypt accepts this because it decodes with the
		// same flag.
		return new String(Base64.encode(enc, Base64.DEFAULT), "UTF-8");
    }

    public static String decrypt(String message) throws Exception {
        if (message == null || message.equals("")) {
        	return "";
        }

        KeySpec keySpec = new DESedeKeySpec(keyString.getBytes());
        SecretKey key = SecretKeyFactory.getInstance("DESede").generateSecret(keySpec);
		IvParameterSpec iv = new IvParameterSpec(ivString.getBytes());

		Cipher dcipher = Cipher.getInstance("DESede/CFB8/NoPadding");
		dcipher.init(Cipher.DECRYPT_MODE, key, iv);

		byte[] bytes = Base64.decode(message.getBytes("UTF-8"), Base64.DEFAULT);
		// The decrypted bytes are read as UTF-8 to mirror the encoding used in encrypt.
		return new String(dcipher.doFinal(bytes), "UTF-8");
    }

    public static String md5(String message){

		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
			// getBytes() here uses the platform default charset, unlike the explicit UTF-8 in
			// encrypt and decrypt.
			digest.update(message.getBytes());
			// Signum 1 makes BigInteger treat the digest as positive, and %032x left-pads with
			// zeros, so a digest starting with a zero byte still yields 32 hex characters.
			return String.format("%032x", new BigInteger(1,digest.digest()));

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		// Reached only when no MD5 implementation is available.
		return null ;
    }
}
