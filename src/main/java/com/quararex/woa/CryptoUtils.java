package com.quararex.woa;

import android.content.Context;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 登录协议的 DES 加密(密钥为服务端下发的8位 KeyWord)和 "k=v^$^k=v" 应答的解析
 */
public class CryptoUtils {

	/** 8 characters, the size of a DES key; replaced by the server's KeyWord or a request's own key. */
	private static String key = RandomUtils.randomString(8);

	public static void setKey(String newKey) {
		key = newKey;
	}

	public static String getKey() {
		return key;
	}

	/**
	 * DES/ECB/PKCS5 of the UTF-8 text under the current key, as upper-case hex (safe in a query string).
	 */
	public static String encrypt(String plain) throws Exception {
		return toHex(des(Cipher.ENCRYPT_MODE, key, plain.getBytes("UTF-8")));
	}

	/**
	 * Encrypts with the session key, or with the device key when none is given. Null on failure.
	 */
	public static String encryptWithSession(String plain, String sessionKey,
			Context context) {
		if (plain == null) {
			return null;
		}
		try {
			return toHex(des(Cipher.ENCRYPT_MODE, localKey(sessionKey, context),
					plain.getBytes("UTF-8")));
		} catch (Exception e) {
			WoaLog.errorWithThrowable("CryptoUtils", "encrypt", e);
			return null;
		}
	}

	public static String decryptWithSession(String hex, String sessionKey,
			Context context) {
		if (StringUtils.isBlank(hex)) {
			return null;
		}
		try {
			return new String(des(Cipher.DECRYPT_MODE, localKey(sessionKey,
					context), fromHex(hex)), "UTF-8");
		} catch (Exception e) {
			WoaLog.errorWithThrowable("CryptoUtils", "decrypt", e);
			return null;
		}
	}

	/**
	 * Value of key in an answer like "k1=v1^$^k2=v2" (sep "^$^"); null when the key is absent or
	 * has no value.
	 */
	public static String extractParam(String resp, String name, String sep) {
		if (resp == null || name == null) {
			return null;
		}
		String[] parts = StringUtils.split(resp, sep);
		for (int i = 0; i < parts.length; i++) {
			int eq = parts[i].indexOf('=');
			if (eq > 0 && parts[i].substring(0, eq).trim().equals(name)) {
				String value = parts[i].substring(eq + 1);
				return value.length() == 0 ? null : value;
			}
		}
		return null;
	}

	private static String localKey(String sessionKey, Context context) {
		return StringUtils.isNotBlank(sessionKey) ? sessionKey : DeviceUtils
				.getDeviceKey(context);
	}

	private static byte[] des(int mode, String k, byte[] data) throws Exception {
		byte[] keyBytes = new byte[8];
		byte[] src = k.getBytes("UTF-8");
		System.arraycopy(src, 0, keyBytes, 0, Math.min(8, src.length));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(
				new DESKeySpec(keyBytes)));
		return cipher.doFinal(data);
	}

	static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			sb.append(String.format("%02X", bytes[i] & 0xff));
		}
		return sb.toString();
	}

	static byte[] fromHex(String hex) {
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return out;
	}
}
