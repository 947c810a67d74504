/*
 * Checks IdCardUtils.isValidId on 18-digit numbers (check character X in either case), 15-digit
 * numbers and 10-character forms with a leading letter or a check digit in parentheses, and checks
 * that a wrong check character, an impossible date or a wrong length fails.
 */
package com.lordevan.zshysdk.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdCardUtilsTest {

    @Test
    public void validNumbersPass() {
        assertTrue(IdCardUtils.isValidId("11010519491231002X"));
        assertTrue(IdCardUtils.isValidId("11010519491231002x"));
        assertTrue(IdCardUtils.isValidId("110105491231002"));
        assertTrue(IdCardUtils.isValidId("A123456789"));
        assertTrue(IdCardUtils.isValidId("A123456(3)"));
        assertTrue(IdCardUtils.isValidId("1234567(8)"));
    }

    @Test
    public void wrongNumbersFail() {
        assertFalse("check digit", IdCardUtils.isValidId("110105194912310021"));
        // 19490231 is February 31, which has to fail even though the length is right.
        assertFalse("date", IdCardUtils.isValidId("110105194902310026"));
        assertFalse("length", IdCardUtils.isValidId("11010519491231002"));
        // In the 15-digit form the date is 491331, which has month 13.
        assertFalse("15-digit date", IdCardUtils.isValidId("110105491331002"));
        assertFalse("10-char check", IdCardUtils.isValidId("A123456788"));
        assertFalse("10-char check", IdCardUtils.isValidId("A123456(4)"));
    }
}
