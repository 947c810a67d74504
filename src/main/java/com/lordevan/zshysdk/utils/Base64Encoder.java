/*
 * Converts a byte array to standard Base64 text with '=' padding: full three-byte groups become
 * four alphabet characters, then a one- or two-byte tail is padded, and a space is inserted after
 * every 15 groups.
 */
package com.lordevan.zshysdk.utils;

public class Base64Encoder {
    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".
                    toCharArray();

    public static String encode(byte[] data) {
        int i ;
        int c ;
        int length = data.length;
        StringBuffer sbBuilder = new StringBuffer(data.length * 3 / 2);
        int lineCount = 0;
        // c is the last index where a full three-byte group can still start; e.g. length 5 gives c
        // = 2, so one group runs and i ends at 3 = c + 1, which selects the two-byte tail. Empty
        // input skips every step and returns an empty string.
        for(i = 0, c = length - 3; i <= c; ) {
            int val = ((data[i++] & 0xFF) << 16) |
                    ((data[i++] & 0xFF) << 8) | (data[i++] & 0xFF);
            sbBuilder.append(ALPHABET[(val >> 18) & 0x3f]);
            sbBuilder.append(ALPHABET[(val >> 12) & 0x3f]);
            sbBuilder.append(ALPHABET[(val >> 6) & 0x3f]);
            sbBuilder.append(ALPHABET[val & 0x3f]);
            // The test uses the value before the increment, so the space follows the 15th group
            // (60 characters), even when no more output comes after it.
            if(lineCount++ >= 14) {
                lineCount = 0; sbBuilder.append(" ");
            }
        }
        if (i == c + 1) {
            int val = ((data[i++] & 0xFF) << 16) | ((data[i++] & 0xFF) << 8);
            sbBuilder.append(ALPHABET[(val >> 18) & 0x3f]);
            sbBuilder.append(ALPHABET[(val >> 12) & 0x3f]);
            sbBuilder.append(ALPHABET[(val >> 6) & 0x3f]);
            sbBuilder.append('=');
        } else if (i == c + 2) {
            int val = (data[i] & 0xFF) << 16;
            sbBuilder.append(ALPHABET[(val >> 18) & 0x3f]);
            sbBuilder.append(ALPHABET[(val >> 12) & 0x3f]);
            sbBuilder.append("==");
        }
        return sbBuilder.toString();
    }
}
