/*
 * Encrypts and decrypts strings with AES-CBC under a key derived by PBKDF2 from a seed string,
 * passing ciphertext around as uppercase hex. The public string methods derive the key with
 * getRawKey, run the byte-level cipher, then hex-encode or hex-decode. Ciphertext is the random IV
 * followed by the cipher body, so decrypt needs the whole hex string from encrypt and the same
 * seed. Failures are printed and returned as an empty string from encrypt or null from decrypt
 * instead of being thrown.
 */
package com.raldefen.onlinefinance.new_im.util;

import android.text.TextUtils;

import com.belvoria.util.log.Logs;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>
 * 
 * @description 字符串加密
 * 
 */

public class IMStringUtils {

	/**
	 * Same steps as encrypt(String, String); only the logged text differs.
	 */
	public static String encryptIMPrelogin(String seed,
			String cleartext) {

		byte[] rawKey = null;
		byte[] result = null;
		String resultStr = null;
		try {

			rawKey = getRawKey(seed.getBytes());
			result = encrypt(rawKey, cleartext.getBytes());

		} catch (Exception e) {
			e.printStackTrace();
		}
		resultStr = toHex(result);
		System.out.println("加密后IMPrelogin的内容为:" + resultStr);
		return resultStr;
	}

	public static String encrypt(String seed, String cleartext) {

		byte[] rawKey = null;
		byte[] result = null;
		String resultStr = null;
		try {
			rawKey = getRawKey(seed.getBytes());
			result = encrypt(rawKey, cleartext.getBytes());

		} catch (Exception e) {
			e.printStackTrace();
		}
		resultStr = toHex(result);
		System.out.println("加密后的内容为:" + resultStr);
		return resultStr;
	}

	public static String decrypt(String seed, String encrypted) {
		byte[] rawKey = null;
		byte[] enc = null;
		byte[] result = null;
		String resultStr = null;
		try {
			rawKey = getRawKey(seed.getBytes());
			enc = toByte(encrypted);
			result = decrypt(rawKey, enc);
			resultStr = new String(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultStr;
	}

	/**
	 * Uses a constant salt, 10000 iterations and 128 output bits, so the key is 16 bytes (AES-128)
	 * and the same seed always yields the same key, which decrypt relies on.
	 */
	private static byte[] getRawKey(byte[] seed) throws Exception {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
		PBEKeySpec spec = new PBEKeySpec(new String(seed).toCharArray(), "IMStringUtils".getBytes(), 10000, 128);
		return factory.generateSecret(spec).getEncoded();
	}

	private static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// AES has a 16-byte block, so the IV is 16 fresh random bytes and encrypting the same text
		// twice gives different output; a 5-byte input pads to 16, making 32 bytes or 64 hex
		// characters.
		byte[] iv = new byte[cipher.getBlockSize()];
		new SecureRandom().nextBytes(iv);
		IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
		byte[] body = cipher.doFinal(clear);
		// The IV goes in front of the ciphertext; decrypt reads it from there.
		byte[] encrypted = Arrays.copyOf(iv, iv.length + body.length);
		System.arraycopy(body, 0, encrypted, iv.length, body.length);
		return encrypted;
	}

	private static byte[] decrypt(byte[] raw, byte[] encrypted)
			throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// Input shorter than one block throws here, which public decrypt turns into null.
		int ivLength = cipher.getBlockSize();
		IvParameterSpec ivParameterSpec = new IvParameterSpec(encrypted, 0, ivLength);
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
		byte[] decrypted = cipher.doFinal(encrypted, ivLength, encrypted.length - ivLength);
		return decrypted;
	}

	public static String toHex(String txt) {
		return toHex(txt.getBytes());
	}

	public static String fromHex(String hex) {
		return new String(toByte(hex));
	}

	public static byte[] toByte(String hexString) {
		// Each pair of hex characters gives one byte; an odd trailing character is dropped, e.g.
		// "FF" parses to 255 and byteValue gives -1.
		int len = hexString.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++) {
			result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2),
					16).byteValue();
		}
		return result;
	}

	public static String toHex(byte[] buf) {
		if (buf == null) {
			return "";
		}
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			appendHex(result, buf[i]);
		}
		return result.toString();
	}

	private static void appendHex(StringBuffer sb, byte b) {
		String HEX = "0123456789ABCDEF";
		// Masking with 0x0f undoes sign extension: byte -1 shifted right by 4 is still -1, masked
		// gives 15, so -1 prints as "FF".
		sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
	}

	public static String getRandomString() {
		return UUID.randomUUID().toString();
	}

	/**
	 * 得到使用AES加密后的RandomString
	 *
	 * @return
	 */
	public static String getIMPreloginRandomString(String reqSeq, String appId) {
		String cleartext = null;
		// Either argument empty or null gives null; otherwise the app id is encrypted under reqSeq
		// as the seed.
		if (!TextUtils.isEmpty(reqSeq) && !TextUtils.isEmpty(appId)) {
			cleartext = IMStringUtils.encryptIMPrelogin(reqSeq, appId);
		} else {
			Logs.v("--IM--", "getIMPreloginRandomString方法返回空");
		}

		return cleartext;
	}
}
