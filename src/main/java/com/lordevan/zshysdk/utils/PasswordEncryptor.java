/*
 * Hashes input with MD5 and renders the 16-byte digest as 32 uppercase hex characters.
 * digestString uses the platform default charset for the string's bytes, and empty input yields
 * null instead of a hash.
 */
package com.lordevan.zshysdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PasswordEncryptor {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'};
    public static String digestString(String source) {
        return digestHex(source.getBytes());
    }

    public static byte[] digest(byte[] bytes) {
        return digestBytes(bytes, "MD5");
    }


    public static String digestHex(byte[] bytes) {
        return toHexString(digest(bytes));
    }

    private static byte[] digestBytes(byte[] bytes, String algorithm) {
        // Null or empty input returns null, which toHexString passes on as null.
        if (bytes == null || bytes.length <= 0) {
            return null;
        }

        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(bytes);
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
    private static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        final int size = bytes.length;
        if (size <= 0) {
            return null;
        }
        final char[] chars = new char[size << 1];
        for (int i = 0, j = 0; i < size; i++) {
            // The mask is needed because the byte is sign-extended to int: for -1, >>> 4 gives
            // 0x0FFFFFFF and & 0x0F leaves 15, so 0xFF prints as "FF".
            chars[j++] = HEX_DIGITS[bytes[i] >>> 4 & 0x0F];
            chars[j++] = HEX_DIGITS[bytes[i] & 0x0F];
        }
        return new String(chars);
    }
}
