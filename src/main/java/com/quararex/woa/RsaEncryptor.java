/*
 * Encrypts short strings with an RSA public key and returns Base64 text. The key and the version
 * string sent alongside it are static, and setKeyAndVersion replaces both for every later call.
 */
package com.quararex.woa;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {
	private static String publicKey = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBANaXfXzDAON6GRKkk0G2FQVI/1MGjE7OEcDI8sv4EPhjhxon0a6oL//dDWuWwCSMUGfHY6xGwEvChO/LBY30Wo8CAwEAAQ==";
	private static String sdkVersion = "1.0.1";

	/**
	 * Decodes Base64 X.509 public-key bytes into an RSA PublicKey; bytes that are not a valid key
	 * spec raise InvalidKeySpecException.
	 */
	private static PublicKey loadPublicKey(String publicKeyBase64String)
			throws NoSuchAlgorithmException, InvalidKeySpecException {
		byte[] publicKeyBytes = Base64Util.decode(publicKeyBase64String);
		X509EncodedKeySpec spec = new X509EncodedKeySpec(publicKeyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		return keyFactory.generatePublic(spec);
	}

	/**
	 * The key is parsed again on every call. With PKCS#1 v1.5 padding the UTF-8 input may be at
	 * most the key's byte length minus 11; longer input makes doFinal throw
	 * IllegalBlockSizeException.
	 */
	public static String encrypt(String input)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		byte[] inputBytes = input.getBytes("UTF-8");
		cipher.init(Cipher.ENCRYPT_MODE, loadPublicKey(publicKey));
		byte[] encrypted = cipher.doFinal(inputBytes);
		return Base64Util.encode(encrypted, encrypted.length);
	}

	/**
	 * Replaces both values at once; getVersion's result is what ChangePwdTask sends as
	 * pubKeyVersion next to data encrypted with this key.
	 */
	public static void setKeyAndVersion(String key, String version) {
		publicKey = key;
		sdkVersion = version;
	}

	public static String getVersion() {
		return sdkVersion;
	}
}
