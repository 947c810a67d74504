/*
 * Encrypts the UTF-8 bytes of data with DES/ECB/PKCS5, keyed by the UTF-8 bytes of key, and
 * returns Base64 text; any cipher error propagates to the caller as Exception.
 */
package com.lordevan.zshysdk.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 签名加密：DES（ECB，PKCS5 填充），8 字节密钥，结果用 Base64 编码。
 */
public class CryptoUtil {

    public static String encrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DES"));
        return Base64Encoder.encode(cipher.doFinal(data.getBytes("UTF-8")));
    }
}
