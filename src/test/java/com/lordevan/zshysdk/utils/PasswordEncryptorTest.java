/*
 * Pins digestString to MD5 in upper-case hex, the form the server compares.
 */
package com.lordevan.zshysdk.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PasswordEncryptorTest {

    @Test
    public void digestIsUpperCaseMd5Hex() {
        assertEquals("E1DB6F0379E148A24BE84916D1457BD0", PasswordEncryptor.digestString("123456"));
    }
}
