package com.calvira.sdk.rsa;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES 加解密（DESede/CBC/PKCS5Padding，Base64 文本）：接口的 rBody 与返回、本地保存的密码都用它
 */
public class Des3 {
    // 密钥
    private final static String secretKey = "calvira-sdk-game-des3-key";
    // 向量
    private final static String iv = "01234567";
    private final static String encoding = "UTF-8";

    private static Cipher cipher(int mode) throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes(encoding));
        SecretKey deskey = SecretKeyFactory.getInstance("desede").generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(mode, deskey, new IvParameterSpec(iv.getBytes(encoding)));
        return cipher;
    }

    /**
     * 加密；null 返回 null，失败返回空串
     */
    public static String encode(String plainText) {
        if (plainText == null) {
            return null;
        }
        try {
            byte[] encryptData = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(encoding));
            return Base64.getEncoder().encodeToString(encryptData);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解密；null 返回 null，不是密文时返回空串
     */
    public static String decode(String encryptText) {
        if (encryptText == null) {
            return null;
        }
        try {
            byte[] decryptData = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(encryptText.trim()));
            return new String(decryptData, encoding);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
